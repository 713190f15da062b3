/*
 * Shows a message's web page in a WebView. onCreate inflates the layout, binds the views and keeps
 * the launching Intent, and initData fills the header. onResume then picks the URL from that
 * Intent by its "flag" extra and loads it. For message-center launches it also sends a request by
 * the message id and ignores the result. A chrome client tracks load progress on the progress bar,
 * and the back button closes the screen.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.JPushUrlDTO;
import com.pelvovex.imberry.dto.MessageInfoDTO;

import okhttp3.Call;

public class MessageInfoActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.wv_msg_info)
    WebView wvMsgInfo;
    @InjectView(R.id.progressBar2)
    ProgressBar progressBar2;
    private MessageInfoDTO msg_item;

    private UserBiz userBiz = new UserBizImp();
    private String url;
    private Intent intent;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_message_info);
        ButterKnife.inject(this);
        // Stored so that onResume can read the flag and payload extras on every resume.
        intent = getIntent();
    }

    @Override
    public void initData() {

        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.message_info);

    }

    @Override
    protected void onResume() {
        // Any flag other than "jpush" or "messageCenter" leaves url as it was (null on the first
        // resume), and then nothing is loaded.
        String flag = intent.getStringExtra("flag");
        if ("jpush".equals(flag)) {
            JPushUrlDTO jPushUrlDTO = (JPushUrlDTO) intent.getSerializableExtra("JPushUrl");
            url = jPushUrlDTO.getUrl();
        } else if ("messageCenter".equals(flag)) {
            msg_item = (MessageInfoDTO) intent.getSerializableExtra("msg_item");
            url = msg_item.getUrl();
            // 取消息详情，服务器将其标为已读
            userBiz.getMessageForId(this, String.valueOf(msg_item.getId()), new UICallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFailure(int status) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        }
        wvMsgInfo.getSettings().setJavaScriptEnabled(true);
        // isNetworkUrl accepts only http and https URLs, so a null, empty or other-scheme value
        // skips loading and the page stays blank.
        if (URLUtil.isNetworkUrl(url)) {
            wvMsgInfo.loadUrl(url);
        }
        wvMsgInfo.getSettings().setSupportZoom(true);
        wvMsgInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        //监听是否加载完成
        wvMsgInfo.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                //如果加载完成
                if (newProgress >= 99) {
                    //隐藏加载进度条
                    progressBar2.setVisibility(View.GONE);
                } else {
                    // Below 99 the bar mirrors the percentage, so 40 sets it to 40. At 99 or 100
                    // the bar is hidden instead.
                    progressBar2.setProgress(newProgress);
                    super.onProgressChanged(view, newProgress);
                }

            }
        });
        super.onResume();
    }


    @OnClick(R.id.ibtn_left)
    public void onClick() {
        finish();
    }
}
