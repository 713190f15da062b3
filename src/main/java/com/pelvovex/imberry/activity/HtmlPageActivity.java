package com.pelvovex.imberry.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Shows a page from the app's assets: the "html_file_name" extra names the file, the "title"
 * extra is shown in the title bar.
 */
public class HtmlPageActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_title)
	private TextView titleView;
	@ViewInject(click = "onBackClick", id = R.id.ibtn_left)
	private ImageButton backButton;
	@ViewInject(id = R.id.wv_html_page)
	private WebView webView;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_html_page);
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(getIntent().getStringExtra("title"));
		webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html_file_name"));
	}

	public void onBackClick(View view) {
		finish();
	}
}
