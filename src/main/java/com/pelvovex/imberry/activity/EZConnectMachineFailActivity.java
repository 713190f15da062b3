/*
 * Shown after the second failed EZ pairing round, with the choice to go back or to try AP pairing.
 * The network name and password received from EZConnectMachineActivity are forwarded unchanged to
 * APConnectMachineActivity.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;

public class EZConnectMachineFailActivity extends BaseActivity {

    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.btn_use_ap_connect)
    Button btnUseApConnect;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_ez_connect_machine_fail);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.fail_connect);
    }

    @OnClick({R.id.ibtn_left, R.id.btn_use_ap_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left: {
                // Going back reports a cancelled result and closes this screen.
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.btn_use_ap_connect: {
                // Copies the ssid and password extras as received; an absent extra is passed on as
                // null. This screen then closes, so it is no longer on the back stack.
                Intent intent = new Intent(this, APConnectMachineActivity.class);
                intent.putExtra("ssid", getIntent().getStringExtra("ssid"));
                intent.putExtra("password", getIntent().getStringExtra("password"));
                startActivity(intent);
                finish();
                break;
            }
        }
    }
}
