/*
 * Binds MainActivity's view fields to views found by id, wires their clicks, and clears those
 * bindings on demand. inject looks up each id through the ButterKnife finder and casts the result
 * into the matching field of the activity. For the ten views named in the activity's click
 * annotation, it also installs a listener that passes the clicked view on to MainActivity.onClick.
 * reset sets the same 29 fields back to null. Every lookup is required, so every bound id must be
 * present in the view tree when inject runs.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.CircleImageView;
import com.pelvovex.imberry.widget.NoScrollListView;

/**
 * Holds no state of its own; ButterKnife finds this binder for MainActivity by its class name, the
 * target class name followed by the double dollar suffix.
 */
public class MainActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners below can keep a reference to it, and source is
     * the object the finder searches for each id.
     */
    public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
        View view;
        // Each lookup is required: if the id is not found, the finder throws and the quoted text
        // names the field and method in the message. A layout missing any one of these ids
        // therefore stops injection there, and the fields after it stay unset.
        view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
        target.ibtnLeft = (ImageButton) view;
        // The listener hands the clicked view to the activity's single onClick, which chooses its
        // action by the view's id, so one handler serves all ten clickable views.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // Views that need only a field and no click handler are cast straight from the lookup
        // instead of passing through the shared view variable.
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The cast to View changes nothing; the shadow bar is only stored, with no listener
        // attached.
        view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
        target.viewShadowBar = (View) view;
        target.tvBirthDescription = (TextView) finder.findRequiredView(source, R.id.tv_birth_description, "field 'tvBirthDescription'");
        view = finder.findRequiredView(source, R.id.tv_baby_year, "field 'tvBabyYear'");
        target.tvBabyYear = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_year_text, "field 'tvYearText'");
        target.tvYearText = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_baby_month, "field 'tvBabyMonth'");
        target.tvBabyMonth = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_month_text, "field 'tvMonthText'");
        target.tvMonthText = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_baby_day, "field 'tvBabyDay'");
        target.tvBabyDay = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_brew_count, "field 'tvBrewCount'");
        target.tvBrewCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_brew_amount, "field 'tvBrewAmount'");
        target.tvBrewAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_drink_volume, "field 'tvDrinkVolume'");
        target.tvDrinkVolume = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
        target.civAvatar = (CircleImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The cast only succeeds if the layout really uses NoScrollListView for this id; any other
        // view class makes it throw ClassCastException.
        target.lvNotifycation = (NoScrollListView) finder.findRequiredView(source, R.id.lv_notifycation, "field 'lvNotifycation'");
        view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
        target.tvNodata = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_make_milk_plan, "field 'rlMakeMilkPlan' and method 'onClick'");
        target.rlMakeMilkPlan = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.rlPlan = (RelativeLayout) finder.findRequiredView(source, R.id.rl_plan, "field 'rlPlan'");
        view = finder.findRequiredView(source, R.id.iv_prepare_milk_wave1, "field 'ivPrepareMilkWave1'");
        target.ivPrepareMilkWave1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_prepare_milk_wave2, "field 'ivPrepareMilkWave2'");
        target.ivPrepareMilkWave2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_prepare_milk_wave3, "field 'ivPrepareMilkWave3'");
        target.ivPrepareMilkWave3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_prepare_milk, "field 'tvPrepareMilk' and method 'onClick'");
        target.tvPrepareMilk = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        target.civMenuAvatar = (CircleImageView) finder.findRequiredView(source, R.id.civ_menu_avatar, "field 'civMenuAvatar'");
        view = finder.findRequiredView(source, R.id.tv_menu_username, "field 'tvMenuUsername'");
        target.tvMenuUsername = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_menu_profile, "field 'llMenuProfile' and method 'onClick'");
        target.llMenuProfile = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_menu_my_machine, "field 'tvMenuMyMachine' and method 'onClick'");
        target.tvMenuMyMachine = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_menu_my_plan, "field 'tvMenuMyPlan' and method 'onClick'");
        target.tvMenuMyPlan = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_menu_my_record, "field 'tvMenuMyRecord' and method 'onClick'");
        target.tvMenuMyRecord = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Drops every view reference that inject set, all 29 fields in the same order, so the activity
     * no longer points at those views. It only nulls the fields and leaves the click listeners on
     * the views themselves.
     */
    public static void reset(MainActivity target) {
        target.ibtnLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.viewShadowBar = null;
        target.tvBirthDescription = null;
        target.tvBabyYear = null;
        target.tvYearText = null;
        target.tvBabyMonth = null;
        target.tvMonthText = null;
        target.tvBabyDay = null;
        target.tvBrewCount = null;
        target.tvBrewAmount = null;
        target.tvDrinkVolume = null;
        target.ivShare = null;
        target.civAvatar = null;
        target.lvNotifycation = null;
        target.tvNodata = null;
        target.rlMakeMilkPlan = null;
        target.rlPlan = null;
        target.ivPrepareMilkWave1 = null;
        target.ivPrepareMilkWave2 = null;
        target.ivPrepareMilkWave3 = null;
        target.tvPrepareMilk = null;
        target.civMenuAvatar = null;
        target.tvMenuUsername = null;
        target.llMenuProfile = null;
        target.tvMenuMyMachine = null;
        target.tvMenuMyPlan = null;
        target.tvMenuMyRecord = null;
    }

}
