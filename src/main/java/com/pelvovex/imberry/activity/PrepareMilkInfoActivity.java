/*
 * Shows one day's milk-preparation records for a machine: a total in millilitres, a list of timed
 * entries, and arrows that move the day back or forward. onCreate builds the list adapter, and
 * initData reads machineId from the intent, sets today's date and calls updateMilkInfo, which
 * requests that day and fills the views in its callback. The canRequest flag is shared between the
 * arrow handlers and the request callbacks so that only one day load runs at a time. The share
 * icon opens a bottom dialog whose choices call share, which builds a page link from the user's
 * picture and stored totals.
 */
package com.pelvovex.imberry.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.Constants;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.CommonListAdapter;
import com.pelvovex.imberry.adapter.ViewHolder;
import com.pelvovex.imberry.biz.PrepareMilkRecordBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.PrepareMilkRecordBizImpl;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.ChartDTO;
import com.pelvovex.imberry.utils.DateUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

public class PrepareMilkInfoActivity extends BaseActivity {

    private static final String TAG = "PrepareMilkInfoActivity";
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.tv_milk_ml)
    TextView tvMilkMl;
    @InjectView(R.id.ll_milk_ml)
    LinearLayout llMilkMl;
    @InjectView(R.id.tv_baby)
    TextView tvBaby;
    @InjectView(R.id.iv_to_left)
    ImageView ivToLeft;
    @InjectView(R.id.tv_date_month)
    TextView tvDateMonth;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.iv_to_right)
    ImageView ivToRight;
    @InjectView(R.id.rl_top_img)
    RelativeLayout rlTopImg;
    @InjectView(R.id.iv_share_milk)
    ImageView ivShareMilk;
    @InjectView(R.id.ll_milk_info)
    ListView llMilkInfo;
    @InjectView(R.id.tv_no_content)
    TextView tvNoContent;
    @InjectView(R.id.rl_no_content)
    RelativeLayout rlNoContent;

    /**
     * Both business objects live as long as the activity: recordBiz fetches a day's records, and
     * userBiz supplies the token and the logged-in user's picture.
     */
    private PrepareMilkRecordBiz recordBiz = new PrepareMilkRecordBizImpl();
    private UserBiz userBiz = new UserBizImp();
    /**
     * Renders each entry as a time and amount row. It is built over the first mValuesBeen list,
     * and later lists are handed to it through notifyDataSetChanged.
     */
    private CommonListAdapter<ChartDTO.ReturnMsgBean.ValuesBean> adapter = null;
    private ArrayList<ChartDTO.ReturnMsgBean.ValuesBean> mValuesBeen;
    private String machineId;//吧台id
    private LoadingDialog mLoadingDialog;
    /**
     * False from the moment an arrow click starts a load until that load's callback runs, so
     * clicks in between are ignored.
     */
    private boolean canRequest = true;//是否能刷新
    private String currentTime;
    private Dialog dialog;//分享dialog
    private LoadingDialog loadingDialog;//分享时加载的dialog

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_milk_info);
        // Injection must follow setContentView because the injector looks each view up in the
        // layout just set.
        ButterKnife.inject(this);
        //设置adapter
        mValuesBeen = new ArrayList<ChartDTO.ReturnMsgBean.ValuesBean>();
        adapter = new CommonListAdapter<ChartDTO.ReturnMsgBean.ValuesBean>
                (PrepareMilkInfoActivity.this, mValuesBeen, R.layout.layout_milk_info_item) {
            @Override
            public void convert(ViewHolder helper, ChartDTO.ReturnMsgBean.ValuesBean item, int position) {
                helper.setText(R.id.tv_item_time, item.getDateTime());
                helper.setText(R.id.tv_milk_count, String.valueOf(item.getValue()));
            }
        };
    }

    @Override
    public void initData() {
        tvTitle.setVisibility(View.VISIBLE);
        ibtnLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // machineId is null if the extra is absent; it is sent with every request and passed on to
        // the chart screen.
        machineId = intent.getStringExtra("machineId");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.details_icon_zhexian), null);
        tvTitle.setText(R.string.milk_info);
        // The weekday label is set here from today and set again inside updateMilkInfo from the
        // parsed date string.
        tvDateMonth.setText(formatWeekday(new Date()));//周几
        //当前时间
        currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvDate.setText(currentTime);
        llMilkInfo.setAdapter(adapter);
        updateMilkInfo(currentTime);
    }

    /**
     * 转化周几
     *
     * @param date
     * @return 星期几的完整名称, date为null时返回空串
     */
    private String formatWeekday(Date date) {

        // Pattern EEEE gives the full weekday name in the default locale rather than an
        // abbreviation.
        if (date != null) {
            SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
            return dateFm.format(date);
        }

        return "";
    }

    /**
     * 刷新界面信息
     *
     * @param date 时间
     */
    private void updateMilkInfo(String date) {
        // The weekday comes from parsing the date string back to a Date; if parsing fails, the
        // label is cleared and the request still goes ahead.
        try {//转化为周几
            tvDateMonth.setText(formatWeekday(new SimpleDateFormat("yyyy-MM-dd").parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
            tvDateMonth.setText("");
        }
        Log.e(TAG, "machineId:" + machineId + "-----data:" + date);
        // A new loading dialog is made for each load and stored in mLoadingDialog, which every
        // callback dismisses first.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.showDialog("加载中...");
        // The request carries the stored token, the machine id and the yyyy-MM-dd day. All three
        // callbacks set canRequest back to true, so the arrows unlock whether the load succeeds,
        // errors or fails.
        recordBiz.getMilkInfoToDay(this, userBiz.getToken(this), machineId, date, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                canRequest = true;//请求成功后可继续刷新界面
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismissDialog();
                }
                ChartDTO chartDTO = (ChartDTO) data;
                Log.e(TAG, chartDTO.toString());
                // A null value list and an empty one lead to the same no-content state: the empty
                // panel is shown, the list is hidden and the total reads 0.
                if (chartDTO.getReturnMsg().getValues() == null) {//当天没有数据
                    rlNoContent.setVisibility(View.VISIBLE);
                    tvBaby.setText(R.string.milk_count_value_no);
                    llMilkInfo.setVisibility(View.INVISIBLE);
                    tvMilkMl.setText("0");
                } else {
                    mValuesBeen = (ArrayList<ChartDTO.ReturnMsgBean.ValuesBean>) chartDTO.getReturnMsg().getValues();
                    if (mValuesBeen.size() <= 0) {//当天没有数据
                        rlNoContent.setVisibility(View.VISIBLE);
                        tvBaby.setText(R.string.milk_count_value_no);
                        llMilkInfo.setVisibility(View.INVISIBLE);
                        tvMilkMl.setText("0");
                    } else {
                        //计算总毫升数
                        int total = 0;
                        // Sums every entry's value into the total shown at the top; for entries of
                        // 120, 90 and 150 the label reads 360.
                        for (int i = 0; i < mValuesBeen.size(); i++) {
                            total += mValuesBeen.get(i).getValue();
                        }
                        tvMilkMl.setText(String.valueOf(total));
                        rlNoContent.setVisibility(View.INVISIBLE);
                        tvBaby.setText(R.string.milk_count_value);
                        llMilkInfo.setVisibility(View.VISIBLE);
                        // The new list is passed in directly, since mValuesBeen no longer refers
                        // to the list the adapter was built with.
                        adapter.notifyDataSetChanged(mValuesBeen);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors and failure statuses are handled alike. Each keeps the views from the
                // last successful load while the date label already shows the new day.
                canRequest = true;//请求失败后可继续刷新界面
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismissDialog();
                }
                ToastUtil.showMessage(PrepareMilkInfoActivity.this,R.string.brew_record_error);
            }

            @Override
            public void onFailure(int status) {
                canRequest = true;//请求失败后可继续刷新界面
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismissDialog();
                }
                ToastUtil.showMessage(PrepareMilkInfoActivity.this,R.string.brew_record_error);
            }
        });
    }

    /**
     * One handler serves the five injected clickable views and picks the action by view id.
     */
    @OnClick({R.id.ibtn_left, R.id.tv_right, R.id.iv_to_left, R.id.iv_to_right, R.id.iv_share_milk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left://左上角返回按钮
                finish();
                break;
            case R.id.tv_right://曲线图按钮
                // Opening the chart screen passes machineId on and closes this screen, so going
                // back does not return here.
                Intent intent = new Intent(this, MyPrepareMilkRecordActivity.class);
                intent.putExtra("machineId", machineId);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_to_left://左箭头
                // The flag is cleared before the request starts and set again by its callback, so
                // repeated taps cannot stack loads; stepping back has no lower limit.
                if (canRequest) {
                    canRequest = false;
                    currentTime = DateUtil.daySub(currentTime);//获取前一天的时间
                    tvDate.setText(currentTime);//刷新日期
                    ivToRight.setImageResource(R.drawable.details_icon_right_a);
                    updateMilkInfo(currentTime);//刷新数据
                }
                break;
            case R.id.iv_to_right://右箭头
                if (canRequest) {
                    canRequest = false;
                    //当前时间
                    String timeToday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // If either date fails to parse, beforeToday stays false. That takes the "end"
                    // branch, which also releases canRequest.
                    boolean beforeToday = false;
                    try {
                        Date time = sdf.parse(currentTime);
                        Date today = sdf.parse(timeToday);
                        beforeToday = time.before(today);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Only a day strictly before today can move forward, so today is the newest
                    // reachable day; if yesterday is shown, dayUp yields today and that day is
                    // loaded.
                    if (beforeToday) {//小于当前时间
                        ivToRight.setImageResource(R.drawable.details_icon_right_a);
                        currentTime = DateUtil.dayUp(currentTime);
                        tvDate.setText(currentTime);
                        updateMilkInfo(currentTime);
                    } else {//大于或等于当前时间
                        // No request is made at today or later, so canRequest must be reset here
                        // or the arrows would stay locked.
                        ivToRight.setImageResource(R.drawable.details_icon_left_a);
                        ToastUtil.showMessage(PrepareMilkInfoActivity.this, R.string.the_end);
                        canRequest = true;
                    }
                }
                break;
            case R.id.iv_share_milk://分享
                showShareDialog();//分享Dialog
                break;
        }
    }


    /**
     * 分享Dialog
     */
    @SuppressWarnings("deprecation")
    private void showShareDialog() {

        // The dialog is rebuilt on each tap and kept in the dialog field so that each choice's
        // listener can dismiss it after starting the share.
        dialog = new Dialog(PrepareMilkInfoActivity.this,
                R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(PrepareMilkInfoActivity.this).inflate(R.layout.layout_share_dialog, null);
        TextView share_wechat = inflate.findViewById(R.id.tv_share_wechat);
        TextView share_qq = inflate.findViewById(R.id.tv_share_qq);
        TextView share_wechat_circle = inflate.findViewById(R.id.tv_share_wechat_circle);
        //微信分享
        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //qq分享
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.QQ);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //微信朋友圈分享
        share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with a y offset of 1 pins the sheet to the bottom of the window, one
        // pixel from the edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 1;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //分享页面的基础地址
    private static final StringBuffer shareUrl = new StringBuffer("http://app.milkshare.example/share_web_page/share_page.html?");

    /**
     * 进行分享
     *
     * @param share_media 分享的媒介(微信？朋友圈？等等)
     */
    private void share(SHARE_MEDIA share_media) {

        //准备加载进度条
        loadingDialog = new LoadingDialog(this);
        // This dialog stays up until one of the share listener's three callbacks dismisses it.
        loadingDialog.showDialog();
        String display_url, times, vol;
        //制作显示URL
        if (!StringUtil.isBlank(userBiz.getLoginUser(this).getDisplay_picture())) {
            display_url = "display_url=" + Uri.encode(userBiz.getLoginUser(this).getDisplay_picture(), ":/");
        } else {
            // Without a picture the parameter still appears, with two literal quote characters as
            // its value, so the query always carries the same three parameters.
            display_url = "display_url=\"\"";
        }
        // The picture is URL-encoded but for ':' and '/'. For example, with a picture the query
        // becomes "display_url=<picture>&times=3&vol=450" when the stored totals are 3 and 450.
        times = "&times=" + Constants.getTotalCount(this);
        vol = "&vol=" + Constants.getTotalMilkVolume(this);
        // Copying the static base into a new buffer keeps shareUrl unchanged; appending to it
        // directly would make it grow with every share.
        StringBuffer targetUrl = new StringBuffer(shareUrl);
        targetUrl.append(display_url).append(times).append(vol);
        //制作显示图标URL
        String umImage;
        // A null or blank picture gets the fixed image URL.
        if (StringUtil.isBlank(userBiz.getLoginUser(PrepareMilkInfoActivity.this).getDisplay_picture())) {
            umImage = "https://mmbiz.qlogo.cn/mmbiz/Z5lpUPBRa8YkJc232n8oyhvrFFpuGJrWYaMTQnmZo08PwPOicLfJja4O8xXazkRzoia2SDwqvkv4VwlleayOUhcA/0?wx_fmt=png";
        } else {
            umImage = userBiz.getLoginUser(PrepareMilkInfoActivity.this).getDisplay_picture();
        }
        //进行分享回调
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                Toast.makeText(PrepareMilkInfoActivity.this, getString(R.string.success_share_), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                Toast.makeText(PrepareMilkInfoActivity.this, getString(R.string.fail_share_), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                Toast.makeText(PrepareMilkInfoActivity.this, getString(R.string.fail_share_), Toast.LENGTH_SHORT).show();
            }
        };
        Log.e("点击事件", "分享被点击,shareUrl:" + targetUrl.toString() + "-----umImage:" + umImage);
        // The title fills the string resource with the stored total volume, the image is the
        // user's picture or the fixed one, and the link is the query built above. setPlatform
        // sends the share to the target chosen in the dialog.
        new ShareAction(this).withText(getString(R.string.science_brew_))
                .withTitle(getString(R.string.iamberry_machine, "" + Constants.getTotalMilkVolume(this)))
                .withMedia(new UMImage(this, umImage))
                .withTargetUrl(targetUrl.toString())
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .share();
    }
}
