/*
 * Shows a purchase screen whose left button closes it and whose shop button opens the store's web
 * page in another app. Both buttons reach one onClick(View) that branches on the view id. initData
 * only shows the back button and sets the title.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;

public class WantBuyActivity extends BaseActivity {

	@InjectView(R.id.ibtn_left)
	ImageButton ibtnLeft;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.view_shadow_bar)
	View viewShadowBar;
	@InjectView(R.id.textview)
	TextView textview;
	@InjectView(R.id.ibtn_taobao)
	ImageButton ibtnTaobao;

	@Override
	protected void onCreate() {
		setContentView(R.layout.activity_want_buy);
		ButterKnife.inject(this);
	}

	@Override
	public void initData() {
		// Only the back button's visibility is set here; tvRight, viewShadowBar and textview keep
		// what the layout gives them.
		ibtnLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.i_want_buy);
	}

	@OnClick({ R.id.ibtn_left, R.id.ibtn_taobao })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_left:
			finish();
			break;
		case R.id.ibtn_taobao:
			// An implicit ACTION_VIEW intent lets the system pick an app that handles the web
			// link, and this screen stays open underneath it.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("https://shop.vendor.example/");
			intent.setData(content_url);
			startActivity(intent);
			break;
		}

	}

}
