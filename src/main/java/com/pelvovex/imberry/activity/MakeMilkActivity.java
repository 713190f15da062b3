/*
 * Shows a brewing animation while a background thread watches the machine, then moves on to the
 * finish screen once the machine reports done. initData reads machineId, machineName and volume
 * from the launching intent and starts the looping GIF. It then starts a thread that waits 3 s and
 * reads data point "7" every 100 ms. When that reads 0, the thread starts MakeMilkFinishActivity
 * with the same three values and closes this screen. The button's onClick opens a web page in
 * whichever app handles ACTION_VIEW.
 */
package com.pelvovex.imberry.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import com.tuya.smart.android.device.TuyaSmartDevice;

public class MakeMilkActivity extends BaseActivity {
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.iv_brewing)
    ImageView ivBrewing;
    @InjectView(R.id.textview)
    TextView textview;
    @InjectView(R.id.ibtn_taobao)
    ImageButton ibtnTaobao;
    @InjectView(R.id.textview1)
    TextView textview1;


    /**
     * Taken from the intent in initData and passed on unchanged to the finish screen, together
     * with machineName and volume.
     */
    private String machineId;
    private int volume;
    private Intent intent;
    private String machineName;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_make_milk);
        // Must follow setContentView, since the views are looked up in the layout it has just set.
        ButterKnife.inject(this);

    }

    @Override
    public void initData() {
        setSwipe(false);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.brewing);
        intent = getIntent();
        machineId = getIntent().getStringExtra("machineId");
        //获取当前机器的设备名
        machineName = getIntent().getStringExtra("machineName");
        // volume stays 0, the int default, when the extra is missing or is -1. That 0 is then what
        // the finish screen receives.
        if (getIntent().getIntExtra("volume", -1) != -1) {
            volume = getIntent().getIntExtra("volume", -1);
        }
        Glide.with(this).load(R.drawable.makemilking).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivBrewing);

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Wait a few seconds before polling the device
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Poll data point "7" until it reads 0, then open the finish screen; leaving the
                // screen ends the polling
                while (!isFinishing()) {
                    int dp;
                    try {
                        // The same id fills both id arguments. String.valueOf turns an Integer 0
                        // into "0", which parses to 0 and ends the loop.
                        dp = Integer.parseInt(String.valueOf(TuyaSmartDevice.getInstance().getDp(machineId, machineId, "7")));
                    } catch (NumberFormatException e) {
                        // Not reported yet (null) or not a number: still brewing, read again
                        dp = -1;
                    }
                    if (dp == 0) {
                        Intent intent = new Intent(MakeMilkActivity.this, MakeMilkFinishActivity.class);
                        intent.putExtra("machineId", machineId);
                        intent.putExtra("volume", volume);
                        //添加设备的名称字段
                        intent.putExtra("machineName", machineName);
                        startActivity(intent);
                        // finish also makes isFinishing true, but the break leaves the loop
                        // without waiting for that check.
                        MakeMilkActivity.this.finish();
                        break;
                    }

                    try {
                        // Reading every 100 ms means the finish screen opens within about a tenth
                        // of a second after the value turns 0, plus the time the read takes.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    @OnClick(R.id.ibtn_taobao)
    public void onClick() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://shop.example/"));
        startActivity(intent);
    }
}
