/*
 * Binds the views of the device-sharing screen into an AddShareMachineActivity. inject finds each
 * required view by id in the source and casts it into the matching field. It sends clicks on the
 * back button and the commit button to the activity's single onClick switch. reset nulls the same
 * seven fields, so the activity no longer holds the views. inject needs a source whose layout is
 * already inflated, because every lookup is required.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.ClearEditText;

public class AddShareMachineActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddShareMachineActivity target, Object source) {
    View view;
    // The description string names the field and the method; findRequiredView puts it in the error
    // it raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onClick'");
    target.ibtnLeft = (ImageButton) view;
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    // Title, right text, shadow bar and both input fields are only stored; they get no listener
    // here.
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    target.etPhone = (ClearEditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etName = (ClearEditText) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Clears every field that inject assigned, including the two clickable ones.
   */
  public static void reset(AddShareMachineActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.etPhone = null;
    target.etName = null;
    target.btnCommit = null;
  }
}
