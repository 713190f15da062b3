package com.pelvovex.imberry.widget.sidebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter bar of the city list: the same letters, listener and dialog TextView as SideBar.
 */
public class SideBar2 extends SideBar {

    public SideBar2(Context context) {
        super(context);
    }

    public SideBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
