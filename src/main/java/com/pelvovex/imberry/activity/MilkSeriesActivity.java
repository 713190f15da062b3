/*
 * Shows the milk-powder series for the brand held in MilkSettingActivity.powderInfo, grouped under
 * pinyin initials, with a sidebar for jumping to a letter. onCreate sets the layout and injects
 * the views. initData builds the adapter, the manual-entry footer and the sidebar listener, then
 * fetches a series-to-levels map and fills the sorted list. Tapping a series stores it and opens
 * MilkLevelActivity with that series' levels, while the footer opens SetMilkInfoActivity. If
 * either returns RESULT_OK, this screen also returns RESULT_OK and finishes, and the back button
 * cancels.
 */
package com.pelvovex.imberry.activity;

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
import com.pelvovex.imberry.widget.sidebar.CharacterParser;
import com.pelvovex.imberry.widget.sidebar.PinyinComparator;
import com.pelvovex.imberry.widget.sidebar.SideBar;
import com.pelvovex.imberry.widget.sidebar.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MilkSeriesActivity extends BaseActivity {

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
    @InjectView(R.id.tv_pingyin_category_dialog)
    TextView tvPingyinCategoryDialog;
    @InjectView(R.id.sidebar)
    SideBar sidebar;

    private CommonListAdapter<SortModel> adapter = null;
    private PowderInfoBiz powderInfoBiz = new PowderInfoBizImpl();
    /**
     * Maps each series name to its level list. The keys become the rows, and a value is handed on
     * when its row is tapped.
     */
    private Map<String, List> seriesAndLevel = new HashMap<>();
    /**
     * Backs the adapter. Row positions index into it in onSeriesListItemClick, so its order must
     * match what the list shows.
     */
    private List<SortModel> sortList = new ArrayList<>();


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_milk_series);
        // Must follow setContentView so the views exist before initData reads the injected fields.
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.powder_series);

        // The sidebar shows the letter being touched in this TextView.
        sidebar.setTextView(tvPingyinCategoryDialog);

        adapter = new CommonListAdapter<SortModel>(this, sortList, R.layout.layout_sort_list_item) {
            @Override
            public void convert(ViewHolder helper, SortModel item, int position) {
                // The letter header appears only on the first row of each section. For example,
                // with rows sorted A, A, B, headers show on rows 0 and 2.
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

        // The footer reuses the row layout but sits outside sortList, so it is always the last
        // list row and never part of the fetched data.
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
                Intent intent = new Intent(MilkSeriesActivity.this, SetMilkInfoActivity.class);
                // Uses the same request code as a series tap, and onActivityResult does not check
                // it, so both paths finish this screen the same way.
                startActivityForResult(intent, 4098);
            }
        });

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no row belongs to that letter. The list then goes to its
                // last row, the manual-entry footer.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvSeries.setSelection(position);
                } else {
                    lvSeries.setSelection(lvSeries.getCount() - 1);
                }
            }
        });

        // The brand comes from the static powderInfo, which must be set before this screen opens.
        // On failure or error nothing is added, so only the footer shows.
        powderInfoBiz.searchMilkPowderInfosByBrand(this, MilkSettingActivity.powderInfo.getBrand(), new UICallBack() {

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    // HashMap key order is arbitrary; filledData's sort is what sets the displayed
                    // order.
                    seriesAndLevel.putAll((Map<? extends String, ? extends List>) data);

                    List<String> seriesList = new ArrayList<>();
                    seriesList.addAll(seriesAndLevel.keySet());
                    // Appends rather than replaces, so the list holds one batch per successful
                    // callback.
                    sortList.addAll(filledData(seriesList));
                    adapter.notifyDataSetChanged(sortList);
                }
            }

            @Override
            public void onFailure(int errorResId) {
            }

            @Override
            public void onError(Call call, Exception e, int errorResId) {
            }
        });

        lvSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onSeriesListItemClick(adapterView, view, i, l);
            }
        });
    }

    public void onSeriesListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MilkSettingActivity.powderInfo.setSeries(sortList.get(i).getItemStr());
        // putStringArrayListExtra needs an ArrayList, hence the cast of the stored level list.
        ArrayList<String> levelList = (ArrayList<String>) seriesAndLevel.get(sortList.get(i).getItemStr());
        Intent intent = new Intent(MilkSeriesActivity.this, MilkLevelActivity.class);
        intent.putStringArrayListExtra("level", levelList);
        startActivityForResult(intent, 4098);
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<String> data) {
        // Each name gets the first letter of its spelling, upper-cased, as its category. A
        // spelling starting "b" gives "B", and one starting "3" gives "#".
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setItemStr(data.get(i));
            //汉字转换成拼音
            String spelling = CharacterParser.getInstance().getSelling(data.get(i));
            String sortString = spelling.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setPinyinCategory(sortString.toUpperCase());
            } else {
                sortModel.setPinyinCategory("#");
            }
            mSortList.add(sortModel);
        }
        // Sorting after categorizing keeps each letter's rows contiguous, which the header logic
        // in convert depends on.
        Collections.sort(mSortList, new PinyinComparator());
        return mSortList;
    }

    @OnClick({R.id.ibtn_left})
    public void onClick() {
        // The back button leaves without a choice, so the caller sees RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from either child passes straight up. Any other result keeps this screen
        // open so the user can pick again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
