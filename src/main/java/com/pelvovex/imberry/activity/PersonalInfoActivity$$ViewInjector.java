/*
 * Connects each view of the personal info screen to its field on a PersonalInfoActivity. inject
 * looks up every id in source through the ButterKnife finder, casts the result to the field's
 * declared type and stores it on target. For the fourteen clickable views it also installs a
 * listener that forwards the click to target.onClick, which branches on the view id. reset sets
 * the same 31 fields back to null, so target keeps no reference to the old views.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.CircleImageView;

/**
 * Holds no state of its own; both methods are static and work only on the target passed in.
 */
public class PersonalInfoActivity$$ViewInjector {
    /**
     * The layout must already be set on source, because each lookup is by id. findRequiredView
     * fails rather than returning null when an id is absent, and the quoted text names the field
     * and method for that failure message. The order of lookups does not change the result, since
     * each one writes only its own field.
     */
    public static void inject(ButterKnife.Finder finder, final PersonalInfoActivity target, Object source) {
        // One local is reused for every lookup. Each field is assigned before the variable is
        // overwritten, and each listener captures target, not view.
        View view;
        // The cast must match the view class in the layout; a mismatch throws ClassCastException
        // here at inject time, not at first use.
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
        target.civAvatar = (CircleImageView) view;
        // Every listener in this method is a fresh anonymous class with the same body, so no
        // listener depends on another.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        // Passes the clicked view itself, which is how
                        // PersonalInfoActivity.onClick tells the fourteen sources apart by getId.
                        target.onClick(p0);
                    }
                });
        // The baby nickname text view takes the click itself, while the gender and birthday values
        // are clicked through their enclosing rows.
        view = finder.findRequiredView(source, R.id.tv_baby_nickname, "field 'tvBabyNickname' and method 'onClick'");
        target.tvBabyNickname = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // Views described only as a field, like this one, get no listener, so clicks on them never
        // reach target.onClick.
        view = finder.findRequiredView(source, R.id.ll_baby_info, "field 'llBabyInfo'");
        target.llBabyInfo = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
        target.tvLocation = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_arrow2, "field 'ivArrow2'");
        target.ivArrow2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = (TextView) view;
        // The row, not the gender text inside it, carries the listener, so a tap anywhere on the
        // row is handled.
        view = finder.findRequiredView(source, R.id.rl_baby_gender, "field 'rlBabyGender' and method 'onClick'");
        target.rlBabyGender = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_baby_birthday, "field 'tvBabyBirthday'");
        target.tvBabyBirthday = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_baby_expected_date, "field 'tvBabyExpectedDate'");
        target.tvBabyExpectedDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_arrow3, "field 'ivArrow3'");
        target.ivArrow3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
        target.tvBirthday = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_baby_birthday, "field 'rlBabyBirthday' and method 'onClick'");
        target.rlBabyBirthday = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_arrow1, "field 'ivArrow1'");
        target.ivArrow1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_user_display_name, "field 'tvUserDisplayName'");
        target.tvUserDisplayName = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_user_nickname, "field 'rlUserNickname' and method 'onClick'");
        target.rlUserNickname = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_arrow4, "field 'ivArrow4'");
        target.ivArrow4 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
        target.tvPhoneNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
        target.rlPhone = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onClick'");
        target.rlChangePassword = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_to_buy, "field 'rlToBuy' and method 'onClick'");
        target.rlToBuy = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onClick'");
        target.rlAboutUs = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_hardware_update, "field 'rlHardwareUpdate' and method 'onClick'");
        target.rlHardwareUpdate = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_check_version, "field 'rlCheckVersion' and method 'onClick'");
        target.rlCheckVersion = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_versionName, "field 'tvVersionName'");
        target.tvVersionName = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_version_name, "field 'rlVersionName'");
        target.rlVersionName = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // This is the back button in the title bar; its click reaches onClick, which finishes the
        // activity.
        view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
        target.ibtnLeft = (ImageButton) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        // Kept as a plain View with no cast, matching the field's declared type.
        view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
        target.viewShadowBar = view;
    }

    /**
     * Clears every field bound by inject, including those that have listeners; it does not remove
     * the listeners from the views themselves.
     */
    public static void reset(PersonalInfoActivity target) {
        target.civAvatar = null;
        target.tvBabyNickname = null;
        target.llBabyInfo = null;
        target.tvLocation = null;
        target.ivArrow2 = null;
        target.tvGender = null;
        target.rlBabyGender = null;
        target.tvBabyBirthday = null;
        target.tvBabyExpectedDate = null;
        target.ivArrow3 = null;
        target.tvBirthday = null;
        target.rlBabyBirthday = null;
        target.ivArrow1 = null;
        target.tvUserDisplayName = null;
        target.rlUserNickname = null;
        target.tvPhone = null;
        target.ivArrow4 = null;
        target.tvPhoneNum = null;
        target.rlPhone = null;
        target.rlChangePassword = null;
        target.rlToBuy = null;
        target.rlAboutUs = null;
        target.rlHardwareUpdate = null;
        target.rlCheckVersion = null;
        target.tvVersionName = null;
        target.rlVersionName = null;
        target.btnLogout = null;
        target.ibtnLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.viewShadowBar = null;
    }
}
