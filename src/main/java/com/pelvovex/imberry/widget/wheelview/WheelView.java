/*
 * Draws a vertical wheel of numbers from a NumericWheelAdapter and lets the user scroll it.
 * currentItem is the item in the middle band, and scrollingOffset is how far all items are shifted
 * from rest. doScroll changes both during movement and is fed by finger moves in onTouchEvent and
 * by Scroller flings in computeScroll. justify then snaps to the nearest item, while taps and
 * setCurrentItem jump straight to an item and stop any fling.
 */
package com.pelvovex.imberry.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Vertical number picker: shows a few items around the current one, the current one in the
 * middle band with the label beside it. Dragging or flinging moves through the items and stops
 * on the nearest one; a tap above or below the middle moves to the tapped item.
 */
public class WheelView extends View {
    /**
     * Five rows means two above and two below the current item, and onMeasure makes the view
     * exactly five rows tall.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Text size of the items in pixels; set it before the view is laid out.
     */
    public int TEXT_SIZE;

    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private String label;

    /** Pixels the items are shifted down from their rest position while dragging. */
    private int scrollingOffset;
    /**
     * Only whole pixels are taken from this position, so the fraction carries on into the next
     * move.
     */
    private float lastTouchY;
    /**
     * Holds the Scroller position already applied, so computeScroll passes doScroll only the
     * change since the last frame.
     */
    private int lastScrollY;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 20dp rounded to pixels, so density 3 gives 60 px text and 120 px rows.
        TEXT_SIZE = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setColor(Color.parseColor("#1F000000"));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown has to return true, or the detector stops reporting flings and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at 0 with very wide y limits. doScroll enforces the ends, and
                // it also stops the scroller at either end of a list that is not cyclic.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Counts rows from the centre to the tap, rounded. With 120 px rows on a 600 px
                // view, a tap at y=520 gives round(220/120) = 2, which is two items down.
                int rows = Math.round((e.getY() - getHeight() / 2f) / getItemHeight());
                if (rows != 0) {
                    moveTo(currentItem + rows);
                }
                return true;
            }
        });
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollingOffset = 0;
        // Layout is requested because the measured width depends on the adapter's numbers.
        requestLayout();
        invalidate();
    }

    /**
     * Shown to the right of the current item, e.g. "时".
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /**
     * When cyclic, the last item is followed by the first and the other way round.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects item index; outside the range it wraps round when cyclic and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count <= 0) {
            return;
        }
        if (isCyclic) {
            // The double modulo brings negative values into range, so -1 with 24 items gives ((-1
            // % 24) + 24) % 24 = 23.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Stopping the scroller keeps a running fling from moving away from the item just chosen.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        currentItem = index;
        invalidate();
    }

    private void moveTo(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (!isCyclic) {
            // Clamps instead of ignoring, so a tap past either end lands on the first or last
            // item. With no items the result is 0, and setCurrentItem then returns early.
            index = Math.max(0, Math.min(count - 1, index));
        }
        setCurrentItem(index);
    }

    private int getItemHeight() {
        return TEXT_SIZE * 2;
    }

    private String getItemText(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count <= 0) {
            return null;
        }
        if (isCyclic) {
            index = ((index % count) + count) % count;
        }
        // When the wheel is not cyclic, indexes past either end reach getItem, which returns null,
        // and onDraw skips them.
        return adapter.getItem(index);
    }

    private float getItemsWidth() {
        itemPaint.setTextSize(TEXT_SIZE);
        float width = 0;
        if (adapter != null && adapter.getItemsCount() > 0) {
            width = Math.max(itemPaint.measureText(adapter.getItem(0)),
                    itemPaint.measureText(adapter.getItem(adapter.getItemsCount() - 1)));
        }
        return width;
    }

    private float getLabelWidth() {
        if (label == null) {
            return 0;
        }
        itemPaint.setTextSize(TEXT_SIZE * 0.8f);
        // The added half text size matches the gap onDraw leaves between the numbers and the
        // label.
        return itemPaint.measureText(label) + TEXT_SIZE / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The label width is counted twice so the numbers stay centred with the label on one side,
        // plus a margin of one TEXT_SIZE on each side. Numbers 60 wide with a 50 px label and
        // TEXT_SIZE 40 give 60 + 100 + 80 = 240 px before padding.
        int width = (int) (getItemsWidth() + 2 * getLabelWidth()) + 2 * TEXT_SIZE
                + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The band is one row tall around the vertical centre, where the current item rests when
        // scrollingOffset is 0.
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);

        float itemsWidth = getItemsWidth();
        itemPaint.setTextSize(TEXT_SIZE);
        float textOffset = -(itemPaint.descent() + itemPaint.ascent()) / 2;
        // half is 3, one more than the visible rows on each side, so a row sliding in from outside
        // is already drawn during a drag.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // The current item keeps the dark colour only until it has moved more than half a row
            // from the centre.
            boolean current = i == 0 && Math.abs(scrollingOffset) < itemHeight / 2;
            itemPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(text, centerX, y + textOffset, itemPaint);
        }

        if (label != null) {
            itemPaint.setTextSize(TEXT_SIZE * 0.8f);
            itemPaint.setColor(Color.parseColor("#333333"));
            itemPaint.setTextAlign(Paint.Align.LEFT);
            float labelOffset = -(itemPaint.descent() + itemPaint.ascent()) / 2;
            canvas.drawText(label, centerX + itemsWidth / 2 + TEXT_SIZE / 2f, centerY + labelOffset, itemPaint);
            itemPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    // Only the whole-pixel delta that was applied is added, so the fraction lost
                    // in the int cast counts toward the next move.
                    lastTouchY += delta;
                }
                break;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snapping on release happens only if no fling started, because a fling snaps in
        // computeScroll when the scroller finishes.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw while a fling is moving, and postInvalidateOnAnimation asks for the
        // next frame until the scroller ends.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Shifts the items by delta pixels, stepping the current item each time a whole item height
     * has passed; without cyclic the first and last items stop the movement.
     */
    private void doScroll(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count <= 0) {
            return;
        }
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so steps counts the whole rows passed in either
        // direction. With 120 px rows an offset of 250 gives 2, moves to the item two before, and
        // leaves an offset of 10.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
            scrollingOffset -= steps * itemHeight;
        } else if (pos < 0 || pos >= count
                || (pos == 0 && scrollingOffset - steps * itemHeight > 0)
                || (pos == count - 1 && scrollingOffset - steps * itemHeight < 0)) {
            // Without cyclic, a move past either end, or one that would put the first item below
            // the centre or the last above it, is clamped. The offset is set to zero and any fling
            // is stopped.
            pos = Math.max(0, Math.min(count - 1, pos));
            scrollingOffset = 0;
            scroller.forceFinished(true);
        } else {
            scrollingOffset -= steps * itemHeight;
        }
        currentItem = pos;
        invalidate();
    }

    /**
     * Settles on the item nearest to the middle band.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        // An offset past half a row finishes the step to the neighbour. With 120 px rows, 70
        // scrolls another 50 to reach the item before, and a smaller offset just drops back to
        // rest.
        if (scrollingOffset > itemHeight / 2) {
            doScroll(itemHeight - scrollingOffset);
        } else if (scrollingOffset < -itemHeight / 2) {
            doScroll(-itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
    }
}
