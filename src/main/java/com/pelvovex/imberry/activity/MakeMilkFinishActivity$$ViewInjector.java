/*
 * Binds the brew-finished layout's nine views, including the rating bar, comment field and commit
 * button, to MakeMilkFinishActivity's fields. It also routes commit clicks to that activity's
 * onClick, and reset clears the fields again.
 */
package com.pelvovex.imberry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.widget.ClearEditText;

public class MakeMilkFinishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MakeMilkFinishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft'");
    target.ibtnLeft = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_shadow_bar, "field 'viewShadowBar'");
    target.viewShadowBar = view;
    // Each lookup fails, naming the quoted field, when source has no such id. Each cast needs the
    // layout to use that widget type, for example a ClearEditText at et_comment.
    view = finder.findRequiredView(source, R.id.tv_tds, "field 'tvTds'");
    target.tvTds = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_tds, "field 'rlTds'");
    target.rlTds = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = (Button) view;
    // Commit clicks drop the view argument and call target.onClick(), which reads the rating and
    // comment as they stand at that moment.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick();
        }
      });
  }

  /**
   * Nulls every field that inject set. The click listener stays attached to the button view
   * itself.
   */
  public static void reset(MakeMilkFinishActivity target) {
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewShadowBar = null;
    target.tvTds = null;
    target.rlTds = null;
    target.etComment = null;
    target.ratingBar = null;
    target.btnCommit = null;
  }
}
