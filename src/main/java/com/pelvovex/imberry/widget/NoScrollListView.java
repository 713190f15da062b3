/*
 * A ListView that never scrolls by touch and measures tall enough to lay out all its rows, while
 * still letting a tap select a row.
 */
package com.pelvovex.imberry.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    /**
     * Row under the finger at ACTION_DOWN, compared on release.
     */
    private int mPosition;

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    @TargetApi(8)
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res = true;
        final int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                res = super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // move events are swallowed so the list never scrolls
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int p = pointToPosition((int) ev.getX(), (int) ev.getY());
                // If the finger is released over a different row, or off any row, the event is not
                // passed on and no item click fires. The pressed highlight is cleared and redrawn
                // instead.
                if (p != mPosition) {
                    setPressed(false);
                    invalidate();

                    break;
                }

                res = super.dispatchTouchEvent(ev);
                break;
            default:
                res = super.dispatchTouchEvent(ev);
                break;
        }

        return res;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest possible height so every item is shown
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The spec above uses Integer.MAX_VALUE >> 2 (536870911), the largest size a MeasureSpec's
        // 30-bit size field holds. With AT_MOST, the list measures to the total height of its
        // rows.
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
