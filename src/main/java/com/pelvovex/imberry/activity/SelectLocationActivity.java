/*
 * Shows a letter-indexed list of cities loaded from a bundled JSON asset, with the device's
 * current city above it. The chosen city is saved as the logged-in user's location. initData
 * parses the asset, and filledData turns each city into a SortModel with an uppercase pinyin
 * initial and sorts the list. The adapter puts a letter header on the first row of each group, and
 * the sidebar jumps the list to a touched letter. onResume requests the current location, and both
 * pick paths send the whole profile through updataUserInfo, closing the screen on success.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.adapter.CommonListAdapter;
import com.pelvovex.imberry.adapter.ViewHolder;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.CityDTO;
import com.pelvovex.imberry.dto.LocationDTO;
import com.pelvovex.imberry.dto.UserDTO;
import com.pelvovex.imberry.utils.FileUtil;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.widget.sidebar.CharacterParser;
import com.pelvovex.imberry.widget.sidebar.PinyinComparator;
import com.pelvovex.imberry.widget.sidebar.SideBar2;
import com.pelvovex.imberry.widget.sidebar.SortModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class SelectLocationActivity extends BaseActivity {

    private static final String TAG = "SelectLocationActivity";

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.tv_pinyin_category)
    TextView tvPinyinCategory;
    @InjectView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @InjectView(R.id.ll_current_city)
    LinearLayout llCurrentCity;
    @InjectView(R.id.lv_cities)
    ListView lvCities;
    @InjectView(R.id.tv_pingyin_category_dialog)
    TextView tvPingyinCategoryDialog;
    @InjectView(R.id.sidebar)
    SideBar2 sidebar;

    /**
     * Created in initData. It stays null until then, so the sidebar listener depends on initData
     * having run.
     */
    private CommonListAdapter<SortModel> adapter = null;
    /**
     * Replaced by the list Gson parses from the asset.
     */
    private List<CityDTO> data = new ArrayList<>();
    /**
     * filledData fills this list and hands the same list to the adapter. onCityListItemClick then
     * indexes it with the clicked row position.
     */
    private List<SortModel> sortList = new ArrayList<>();
    /**
     * Holds the city most recently picked from the list.
     */
    private String location;
    private UserBiz userBiz = new UserBizImp();

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_select_location);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.choose_city);
        sidebar.setTextView(tvPingyinCategoryDialog);
        // The anonymous TypeToken subclass keeps the generic type List<CityDTO>, so Gson builds
        // CityDTO elements. If parsing yields null, filledData passes null on to the adapter.
        String area_str = FileUtil.readAssetsText(this, "cityjson.json");
        Gson gson = new Gson();
        data = gson.fromJson(area_str, new TypeToken<List<CityDTO>>() {
        }.getType());
        adapter = new CommonListAdapter<SortModel>(this, filledData(data), R.layout.layout_sort_list_item) {
            @Override
            public void convert(final ViewHolder helper, final SortModel item, int position) {
                // A row shows its letter header only when it is the first position of its section.
                // For example, with two cities under B, only the first one shows "B" and the
                // second hides it.
                int section = getSectionForPosition(position);
                if (position == getPositionForSection(section)) {
                    helper.getView(R.id.tv_pinyin_category).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_pinyin_category, item.getPinyinCategory());
                } else {
                    helper.getView(R.id.tv_pinyin_category).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_text, item.getItemStr());
                // The stored login user's location is read on every row bind. Only the row whose
                // text equals that location shows the location mark.
                if (StringUtil.isEquals(item.getItemStr(), userBiz.getLoginUser(SelectLocationActivity.this).getLocation())) {
                    helper.getView(R.id.iv_location_mark).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_location_mark).setVisibility(View.GONE);
                }
            }
        };
        lvCities.setAdapter(adapter);
        sidebar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Sections are looked up by the letter's char. -1 means no city starts with that
                // letter, and the list goes to its last row.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvCities.setSelection(position);
                } else {
                    lvCities.setSelection(lvCities.getCount() - 1);
                }
            }
        });

        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Delegates so the click handling lives in a named method that works on sortList.
                onCityListItemClick(adapterView, view, i, l);
            }

        });
    }

    @Override
    protected void onResume() {
        // Viewing this screen requires a logged-in user. Without one, the login screen opens and
        // this activity finishes. tvCurrentCity first shows the "locating" text, which the click
        // handler checks.
        if (userBiz.getLoginUser(this) != null) {
            tvCurrentCity.setText(R.string.locating);
            userBiz.getLocation(this, new UICallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    tvCurrentCity.setText(R.string.fail_locat);
                }

                @Override
                public void onSuccess(Object data) {
                    // On success the city from the location response replaces the placeholder. A
                    // null result leaves the "locating" text, so the row stays inert.
                    LocationDTO locationDTO = (LocationDTO) data;
                    if (data != null) {
                        tvCurrentCity.setText(locationDTO.getData().getCity());
                    }
                }

                @Override
                public void onFailure(int errno) {
                    tvCurrentCity.setText(R.string.fail_locat);
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        super.onResume();
    }

    @OnClick({R.id.ibtn_left, R.id.ll_current_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ll_current_city:
                // While locating, or after locating failed, the row holds a status string rather
                // than a city, so the tap is ignored.
                String city = tvCurrentCity.getText().toString();
                if (city.equals(getString(R.string.locating)) || city.equals(getString(R.string.fail_locat))) {
                    return;
                }
                UserDTO userDTO = userBiz.getLoginUser(this);
                if (userDTO != null) {
                    // An empty city falls back to a fixed default city.
                    if (city == null || city.length() == 0) city = "深圳";
                    // Every profile field is resent unchanged except location. The birth date is
                    // formatted as yyyy/MM/dd, treating getBaby_dob as epoch milliseconds. Errors
                    // and failures do nothing, so the screen stays open.
                    userBiz.updataUserInfo(this, userDTO.getDisplay_name(), city,
                            userDTO.getBaby_nickname(), new SimpleDateFormat("yyyy/MM/dd").format(new Date(userDTO.getBaby_dob())), userDTO.getBaby_gender(),
                            userDTO.getToken(), new UICallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    finish();
                                }

                                @Override
                                public void onFailure(int errno) {

                                }
                            });
                }
                break;
        }
    }

    /**
     * The shown code adds no header rows to the list, so the clicked position maps straight to
     * sortList.
     */
    public void onCityListItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        UserDTO userDTO = userBiz.getLoginUser(this);
        if (userDTO != null) {
            Log.e(TAG, sortList.get(position).getItemStr());
            location = sortList.get(position).getItemStr();
            // Same empty-name fallback and same full-profile update as the current-city row.
            if (location == null || location.length() == 0) location = "深圳";
            userBiz.updataUserInfo(this, userDTO.getDisplay_name(), location,
                    userDTO.getBaby_nickname(), new SimpleDateFormat("yyyy/MM/dd").format(new Date(userDTO.getBaby_dob())), userDTO.getBaby_gender(),
                    userDTO.getToken(), new UICallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onSuccess(Object o) {
                            finish();
                        }

                        @Override
                        public void onFailure(int errno) {

                        }
                    });
        }
    }

    /**
     * Each city's name is converted to pinyin, and the first letter is uppercased to give its
     * category. For example, pinyin "beijing" gives "B"; any initial outside A–Z gives "#". The
     * method appends to sortList without clearing it. It then sorts with PinyinComparator and
     * returns that same list.
     */
    private List<SortModel> filledData(List<CityDTO> list) {
        if (list == null) return null;
        SortModel sortModel = null;
        for (int i = 0; i < list.size(); i++) {
            sortModel = new SortModel();
            sortModel.setItemStr(list.get(i).getText());
            String pinyin = CharacterParser.getInstance().getSelling(list.get(i).getText());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setPinyinCategory(sortString);
            } else {
                sortModel.setPinyinCategory("#");
            }
            sortList.add(sortModel);
        }
        Collections.sort(sortList, new PinyinComparator());
        return sortList;
    }
}
