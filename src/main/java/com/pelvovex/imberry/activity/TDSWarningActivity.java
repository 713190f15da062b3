/*
 * Shows the TDS warning layout with two ways out, both of which close this screen. Tapping the
 * text opens AboutTDSActivity, and the finish button closes the screen with a cancelled result.
 */
package com.pelvovex.imberry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;

public class TDSWarningActivity extends Activity {

	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_tds_text)
	TextView tvTdsText;
	@InjectView(R.id.btn_finish)
	Button btnFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tds_warning);
		// Must follow setContentView, because injection finds the views in the content that call
		// just set.
		ButterKnife.inject(this);
	}

	@OnClick({ R.id.tv_tds_text, R.id.btn_finish })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tds_text:
			Intent intent = new Intent(TDSWarningActivity.this,
					AboutTDSActivity.class);
			startActivity(intent);
			// Finishing here means that going back from AboutTDSActivity skips this warning.
			finish();
			break;

		case R.id.btn_finish:
			// RESULT_CANCELED, the same code the caller gets if this screen is closed any other
			// way.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

}
