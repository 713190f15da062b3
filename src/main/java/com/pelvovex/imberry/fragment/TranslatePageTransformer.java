/*
 * Scales each ViewPager page by its offset from the centre, down to 80%, and leaves pages outside
 * (-1, 1) untouched.
 */
package com.pelvovex.imberry.fragment;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 实现VewPage的缩放功能
 */

public class TranslatePageTransformer implements ViewPager.PageTransformer {
    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        // 只处理position在(-1,1)之间的页面
        if (position < 1 && position > -1) {
            //缩放这个比例，从0.8到1.0的缩放
            page.setScaleX(Math.max(0.8f, 1 - Math.abs(position)));
            // For example, position 0.3 gives max(0.8, 0.7) = 0.8, and position 0.1 gives 0.9.
            page.setScaleY(Math.max(0.8f, 1 - Math.abs(position)));
        }

    }
}
