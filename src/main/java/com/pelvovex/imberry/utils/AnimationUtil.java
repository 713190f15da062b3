/*
 * Drives a three-ring pulsing wave on ImageViews, where each ring grows to 1.3 times its size
 * about its centre while fading from opaque to 10% alpha. Each ring repeats this over 1.8 s
 * without end. showWaveAnimation stores the views in static fields, starts the first ring and
 * posts delayed messages to mHandler, which starts the other two from those fields.
 * clearWaveAnimation stops all three through the same fields. Because all state is static, only
 * one set of waves is tracked, and a later show call replaces the stored views.
 */
package com.pelvovex.imberry.utils;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 此类的描述:
 * 乳气波
 */

public class AnimationUtil {
    private static final int MSG_WAVE2_ANIMATION = 2;
    private static final int MSG_WAVE3_ANIMATION = 3;
    private static final int OFFSET = 600;

    /**
     * Each ring gets its own set so that each one carries its own start time.
     */
    private static AnimationSet mAnimationSet1 = initAnimationSet();
    private static AnimationSet mAnimationSet2 = initAnimationSet();
    private static AnimationSet mAnimationSet3 = initAnimationSet();

    private static ImageView ivPrepareMilkWave1;
    private static ImageView ivPrepareMilkWave2;
    private static ImageView ivPrepareMilkWave3;

    private AnimationUtil() {
    }

    //初始化一个动画集合，放缩和减透明
    public static AnimationSet initAnimationSet() {
        // true makes the scale and alpha animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation mScaleAnimation =
                new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(1800);
        mScaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        mAlphaAnimation.setDuration(1800);
        mAlphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(mScaleAnimation);
        animationSet.addAnimation(mAlphaAnimation);
        return animationSet;
    }

    /**
     * Waves are staggered: wave 1 starts now, wave 2 after 600 ms and wave 3 after 700 ms, so the
     * rings pulse out of step. The three views are kept for clearWaveAnimation.
     */
    public static void showWaveAnimation(ImageView wave1, ImageView wave2, ImageView wave3) {
        ivPrepareMilkWave1 = wave1;
        ivPrepareMilkWave2 = wave2;
        ivPrepareMilkWave3 = wave3;
        ivPrepareMilkWave1.startAnimation(mAnimationSet1);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, OFFSET);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, OFFSET + 100);
    }

    /** Clears the waves the last showWaveAnimation started; before any, there are none. */
    public static void clearWaveAnimation() {
        if (ivPrepareMilkWave1 == null) {
            return;
        }
        ivPrepareMilkWave1.clearAnimation();
        ivPrepareMilkWave2.clearAnimation();
        ivPrepareMilkWave3.clearAnimation();
    }

    /**
     * Built during static initialisation with the no-argument constructor, so it handles messages
     * on the looper of the thread that first loads this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The views are read from the static fields when the message arrives, so this starts
            // whichever views the latest showWaveAnimation stored.
            switch (msg.what) {
                case MSG_WAVE2_ANIMATION:
                    ivPrepareMilkWave2.startAnimation(mAnimationSet2);
                    break;
                case MSG_WAVE3_ANIMATION:

                    ivPrepareMilkWave3.startAnimation(mAnimationSet3);
                    break;
            }
        }
    };


}
