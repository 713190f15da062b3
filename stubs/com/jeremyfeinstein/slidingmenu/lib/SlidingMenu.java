// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): content and menu in one view, toggle shows/hides the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library, which slides the menu in with an animation, draws its shadow and fade and
 * follows touch gestures, this stub only shows or hides a full-size menu layer over the content:
 * the mode, touch mode, shadow, fade and slide style are stored or ignored and change nothing on
 * screen.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout content;
    private final FrameLayout menu;
    private int mode = LEFT;
    private int touchModeAbove;
    private int shadowWidth;
    private int shadowDrawableRes;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new FrameLayout(context);
        menu = new FrameLayout(context);
        menu.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** The menu leaves this much of the content in sight, on its right. */
    public void setBehindOffsetRes(int resId) {
        LayoutParams lp = (LayoutParams) menu.getLayoutParams();
        lp.rightMargin = getResources().getDimensionPixelSize(resId);
        menu.setLayoutParams(lp);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawableRes = resId;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Moves the activity's content views into this view and puts this view in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            content.addView(child);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menu, true);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        menu.setVisibility(isMenuShowing() ? GONE : VISIBLE);
    }
}
