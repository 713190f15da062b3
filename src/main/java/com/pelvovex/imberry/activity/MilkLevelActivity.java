/*
 * Lists the powder levels passed in the "level" extra, where each entry is a colon-separated
 * record whose first field is the label shown. On a pick it writes that level's full record into
 * MilkSettingActivity.powderInfo, raises isPowderInfoChange and finishes with RESULT_OK. Back
 * finishes with RESULT_CANCELED.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class MilkLevelActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.lv_level)
    ListView lvLevel;
    private Intent intent;
    private CommonListAdapter<String> adapter;
    /**
     * levelList holds only the labels, while powderStrList keeps the full records at the same
     * indexes, so a clicked position maps straight back to its record.
     */
    private List<String> levelList = new ArrayList<>();
    private List<String> powderStrList = new ArrayList<>();
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_milk_level);
        ButterKnife.inject(this);

    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.powder_level);

        intent = getIntent();
        // The "level" extra must be present, because addAll on a null list throws a
        // NullPointerException.
        powderStrList.addAll(intent.getStringArrayListExtra("level"));
        for (String s : powderStrList) {
            String[] infoStrs = s.split(":");
            levelList.add(infoStrs[0]);
        }

        adapter = new CommonListAdapter<String>(MilkLevelActivity.this, levelList, R.layout.layout_simple_list_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tv_machine, item);
            }
        };

        lvLevel.setAdapter(adapter);

        lvLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onLevelItemClick(adapterView,view,i,l);
            }
        });
    }

    @OnClick(R.id.ibtn_left)
    public void onClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void onLevelItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The fields are level, type, ratio, id and weight per spoon. For example, "Stage
        // 1:2:0.13:15:4.5" gives level "Stage 1", type 2, ratio 0.13, id 15 and 4.5 per spoon. A
        // record with fewer than five fields, or non-numeric ones, throws here.
        String[] infoStrs = powderStrList.get(position).split(":");
        MilkSettingActivity.powderInfo.setLevel(infoStrs[0]);
        MilkSettingActivity.powderInfo.setType(Integer.parseInt(infoStrs[1]));
        MilkSettingActivity.powderInfo.setPowder_ratio(Float.parseFloat(infoStrs[2]));
        MilkSettingActivity.powderInfo.setId(Integer.parseInt(infoStrs[3]));
        MilkSettingActivity.powderInfo.setWeight_per_spoon(Float.parseFloat(infoStrs[4]));

        // Set only after all five fields are written, because any parse failure above throws
        // first, so the flag never marks a half-filled record.
        MilkSettingActivity.isPowderInfoChange = true;
        setResult(Activity.RESULT_OK);
        finish();
    }
}
