/*
 * Counts down on a TextView button. While running it shows the remaining seconds and disables the
 * button; on finish it restores the red style and makes the button clickable again. The caller
 * starts it with start().
 */
package com.pelvovex.imberry.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelvovex.imberry.R;

public class TimeCount extends CountDownTimer {
    private TextView widget;
    private Context context;

    public TimeCount(Context context, TextView widget, long millisInFuture,
                     long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.context = context;
        this.widget = widget;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        widget.setText(R.string.get_sms_again);
        widget.setBackgroundResource(R.drawable.corners_button_red);
        widget.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        widget.setBackgroundResource(R.drawable.corners_disable_button_red);
        widget.setClickable(false);
        // Integer division drops the remainder, so 59,999 ms left shows 59.
        widget.setText(context.getString(R.string.get_verification_code_again,
                String.valueOf(millisUntilFinished / 1000)));
    }

}
