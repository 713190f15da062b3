/*
 * Shows the first step of adding a machine: a looping light animation, an underlined tip that
 * opens a help page, and a checkbox the user must tick before moving on. After onCreate inflates
 * the layout and injects the views, initData sets the title, ties the next-step button's
 * background to the checkbox and starts the animation. onClick handles the back button, the tip
 * and the next-step button. The next step opens EZConnectMachineActivity only when the box is
 * checked and the Wi-Fi manager returns a configured-network list, and onDestroy stops the
 * animation.
 */
package com.pelvovex.imberry.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.utils.ToastUtil;

import java.util.List;

/**
 * 添加机器
 */
public class EZConnectMachineHintActivity extends BaseActivity {

	@InjectView(R.id.iv_light_anim)
	ImageView ivLightAnim;
	@InjectView(R.id.tv_operation_tip)
	TextView tvOperationTip;
	@InjectView(R.id.btn_next_step)
	Button btnNextStep;
	@InjectView(R.id.cb_is_light)
	CheckBox cbIsLight;
	@InjectView(R.id.ibtn_left)
	ImageButton ibtnLeft;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.view_shadow_bar)
	View viewShadowBar;

	private AnimationDrawable lightAnim;

	@Override
	protected void onCreate() {
		setContentView(R.layout.activity_ez_connect_machine_hint);
		// Injection must come after setContentView, because the lookups search the inflated
		// layout, and before initData reads any of the fields.
		ButterKnife.inject(this);
	}

	@Override
	public void initData() {
		ibtnLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.add_machine);
		Glide.with(this).load(R.drawable.my_milk_machine).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE);
		tvOperationTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvOperationTip.getPaint().setAntiAlias(true);
		// The button only looks active (red) while the box is checked; the next-step branch of
		// onClick checks the box again, so the colour is a cue and not the guard.
		cbIsLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					btnNextStep.setBackgroundResource(R.drawable.corners_button_red);
				}else{
					btnNextStep.setBackgroundResource(R.drawable.corners_button_gray);
				}
			}
		});
		lightAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.operation_animation);
		ivLightAnim.setImageDrawable(lightAnim);
		// With one-shot turned off, start() keeps cycling the frames until onDestroy stops them.
		lightAnim.setOneShot(false);
		if (lightAnim != null && !lightAnim.isRunning()) {
			lightAnim.start();
		}
	}

	@OnClick({R.id.ibtn_left, R.id.tv_operation_tip, R.id.btn_next_step, R.id.cb_is_light})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibtn_left:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.tv_operation_tip:
				Intent intent = new Intent(this, HtmlPageActivity.class);
				intent.putExtra("title", getString(R.string.operation));
				intent.putExtra("html_file_name", "help.html");
				startActivity(intent);
				break;
			case R.id.btn_next_step:
				if (cbIsLight.isChecked()) {
					WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					manager.getConnectionInfo();
					List<WifiConfiguration> list = manager.getConfiguredNetworks();
					// A null list from getConfiguredNetworks counts as a Wi-Fi error: a toast is
					// shown and the screen stays open.
					if (list == null){
						ToastUtil.showMessage(this, R.string.wifi_error);
						return;
					}
					Intent nextIntent = new Intent(this, EZConnectMachineActivity.class);
					startActivity(nextIntent);
					// finish() removes this hint screen from the back stack, so pressing back on
					// the next screen does not return here.
					finish();
				}
				break;
			case R.id.cb_is_light:
				if (cbIsLight.isChecked()) {
					cbIsLight.setChecked(true);
				} else {
					cbIsLight.setChecked(false);
				}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (lightAnim != null && lightAnim.isRunning()) {
			lightAnim.stop();
		}
	}
}
