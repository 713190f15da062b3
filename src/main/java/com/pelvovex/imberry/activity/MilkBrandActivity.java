/*
 * Lets the user pick a milk-powder brand from a list grouped by first letter. initData builds the
 * adapter over sortList, adds a manual-entry footer, hooks up the letter sidebar and then fetches
 * brands; filledData turns the names into sorted SortModel rows. Picking a brand stores it on
 * MilkSettingActivity.powderInfo and opens MilkSeriesActivity, while the footer opens
 * SetMilkInfoActivity. An OK result from either child closes this screen with OK too, and back
 * returns CANCELED.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.CommonListAdapter;
import com.pelvovex.imberry.adapter.ViewHolder;
import com.pelvovex.imberry.biz.PowderInfoBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.imp.PowderInfoBizImpl;
import com.pelvovex.imberry.dto.PowderBrandInfoDTO;
import com.pelvovex.imberry.widget.sidebar.CharacterParser;
import com.pelvovex.imberry.widget.sidebar.PinyinComparator;
import com.pelvovex.imberry.widget.sidebar.SideBar;
import com.pelvovex.imberry.widget.sidebar.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class MilkBrandActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.lv_series)
    ListView lvSeries;
    @InjectView(R.id.sidebar)
    SideBar sidebar;
    @InjectView(R.id.tv_pingyin_category_dialog)
    TextView tvPingyinCategoryDialog;

    /**
     * Created in initData. The getPowderBrand callback calls notifyDataSetChanged on it, so it
     * must exist before the request is made.
     */
    private CommonListAdapter<SortModel> adapter = null;
    private PowderInfoBiz powderInfoBiz = new PowderInfoBizImpl();

    //显示的数据
    private List<SortModel> sortList = new ArrayList<>();

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_milk_brand);
        ButterKnife.inject(this);

    }

    @Override
    public void initData() {

        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.choose_powder_brand);

        sidebar.setTextView(tvPingyinCategoryDialog);
        adapter = new CommonListAdapter<SortModel>(this, sortList, R.layout.layout_sort_list_item) {
            @Override
            public void convert(ViewHolder helper, SortModel item, int position) {
                // A row shows the letter header only when its position equals the start position
                // the adapter reports for its own section, so each letter group gets one header
                // above its first row.
                int section = getSectionForPosition(position);
                if (position == getPositionForSection(section)) {
                    helper.getView(R.id.tv_pinyin_category).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_pinyin_category, item.getPinyinCategory());
                } else {
                    helper.getView(R.id.tv_pinyin_category).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_text, item.getItemStr());
            }
        };
        lvSeries.setAdapter(adapter);
        // The footer reuses the row layout, so it looks like a list row with a "self input" header
        // and a right arrow. It is the last row, which the sidebar falls back to.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_sort_list_item, null);
        TextView pinyinCategoryTv = footerView.findViewById(R.id.tv_pinyin_category);
        TextView textTv = footerView.findViewById(R.id.tv_text);
        pinyinCategoryTv.setText(R.string.self_input);
        textTv.setText(R.string.no_powder_info);
        textTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.red_right_arrow, 0);
        lvSeries.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MilkBrandActivity.this, SetMilkInfoActivity.class);
                // Uses the same request code as a brand pick, so onActivityResult treats a manual
                // entry and a series choice alike.
                startActivityForResult(intent, MilkSettingActivity.GET_POWDER_INFO);
            }
        });

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Sections are keyed by the char code of the touched letter. -1 means no brand
                // starts with that letter, and the list goes to its last row, the manual-entry
                // footer.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvSeries.setSelection(position);
                } else {
                    lvSeries.setSelection(lvSeries.getCount() - 1);
                }
            }
        });
        // Called after the adapter and sidebar are set up. Results arrive later through the
        // callback and are appended to sortList.
        getPowderBrand();

        lvSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                onBrandListItemClick(adapterView, view, position, id);
            }
        });

    }

    public void onBrandListItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position indexes sortList directly because the adapter shows sortList in the same order.
        MilkSettingActivity.powderInfo.setBrand(sortList.get(position).getItemStr());
        Intent intent = new Intent(MilkBrandActivity.this, MilkSeriesActivity.class);
        startActivityForResult(intent, MilkSettingActivity.GET_POWDER_INFO);
    }

    @OnClick(R.id.ibtn_left)
    public void onClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a child also ends this screen with RESULT_OK, so a finished choice
        // closes the picking chain back to the caller. A cancel keeps the user here.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void getPowderBrand() {

        powderInfoBiz.searchMilkPowderBrand(this, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                // A null payload, an error or a failure all leave the list unchanged, and nothing
                // is shown to the user. Each success appends, so a second call would duplicate
                // brands.
                if (data != null) {
                    PowderBrandInfoDTO powderBrandInfoDTO = (PowderBrandInfoDTO) data;
                    List<String> list = powderBrandInfoDTO.getData();
                    sortList.addAll(filledData(list));
                    adapter.notifyDataSetChanged(sortList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onFailure(int id) {
            }
        });

    }

    private List<SortModel> filledData(List<String> data) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setItemStr(data.get(i));
            //汉字转换成拼音
            String sortString = CharacterParser.getInstance().getSelling(data.get(i)).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setPinyinCategory(sortString);
            } else {
                sortModel.setPinyinCategory("#");
            }
            mSortList.add(sortModel);
        }
        // Sorted with PinyinComparator before returning, so each fetched batch enters sortList
        // already in that order.
        Collections.sort(mSortList, new PinyinComparator());
        return mSortList;
    }

}
