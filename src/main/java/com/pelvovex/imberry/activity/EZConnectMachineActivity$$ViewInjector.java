/*
 * Binds the views of EZConnectMachineActivity's layout into its fields by id, and sends clicks on
 * the back button, the Wi-Fi settings text and the connect button to its onClick; reset sets every
 * field back to null. inject has to run before any of those fields is read. Each lookup is
 * required, so a layout that lacks one of these ids makes binding fail with the description given
 * for that field.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.ClearEditText;

public class EZConnectMachineActivity$$ViewInjector {
  /**
   * source is the root the finder searches, and target receives the views. Each cast assumes the
   * layout declares that view with the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final EZConnectMachineActivity target, Object source) {
    View view;
    // The view is kept in a local so that one lookup fills the field and also gets the click
    // listener.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
    // The listener passes the clicked view on, so target.onClick can tell the three clickable
    // views apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.viewShadowBar = (View) finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.ivConnecting = (ImageView) finder.findRequiredView(source, R.id.iv_connecting, "field 'ivConnecting'");
    target.tvMilkProgress = (TextView) finder.findRequiredView(source, R.id.tv_milk_progress, "field 'tvMilkProgress'");
    target.llLoadingOld = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading_old, "field 'llLoadingOld'");
    target.tvWifiSsid = (TextView) finder.findRequiredView(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'");
    view = finder.findRequiredView(source, R.id.tv_wifi_setting, "field 'tvWifiSetting' and method 'onClick'");
    target.tvWifiSetting = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.cbShowOrHint = (CheckBox) finder.findRequiredView(source, R.id.cb_show_or_hint, "field 'cbShowOrHint'");
    target.etWifiPassword = (ClearEditText) finder.findRequiredView(source, R.id.et_wifi_password, "field 'etWifiPassword'");
    view = finder.findRequiredView(source, R.id.btn_connect_wifi, "field 'btnConnectWifi' and method 'onClick'");
    target.btnConnectWifi = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llConnectWifi = (LinearLayout) finder.findRequiredView(source, R.id.ll_connect_wifi, "field 'llConnectWifi'");
  }

  /**
   * Drops the activity's references to its views. Listeners already set on those views stay in
   * place.
   */
  public static void reset(EZConnectMachineActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.ivConnecting = null;
    target.tvMilkProgress = null;
    target.llLoadingOld = null;
    target.tvWifiSsid = null;
    target.tvWifiSetting = null;
    target.cbShowOrHint = null;
    target.etWifiPassword = null;
    target.btnConnectWifi = null;
    target.llConnectWifi = null;
  }
}
