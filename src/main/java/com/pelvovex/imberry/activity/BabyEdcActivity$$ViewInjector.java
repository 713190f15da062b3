/*
 * Binds the views of the baby-birthday screen into a BabyEdcActivity. inject finds each required
 * view by id and casts it into the target's field. It attaches click listeners to the back button,
 * the avatar, the commit button and the birthday text. All four forward to the activity's single
 * onClick switch, which picks the action by view id. reset clears the same seven fields.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.CircleImageView;

public class BabyEdcActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BabyEdcActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = (ImageButton) view;
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    target.titleTv = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    // The avatar image is clickable and opens the camera-or-gallery choice through the shared
    // handler.
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = (CircleImageView) view;
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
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
    // The birthday text acts as a button; its click opens the date picker rather than letting the
    // text be edited in place.
    view = finder.findRequiredView(source, R.id.tv_baby_edc, "field 'babyEdcTv' and method 'onClick'");
    target.babyEdcTv = (TextView) view;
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
   * Nulls all seven bound fields, including the four that carry click listeners.
   */
  public static void reset(BabyEdcActivity target) {
    target.leftBtn = null;
    target.titleTv = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.civAvatar = null;
    target.btnCommit = null;
    target.babyEdcTv = null;
  }
}
