/*
 * Clips an ImageView to a circle. The constructor forces centre-crop scaling, and each draw builds
 * a circular clip inside the padding before the usual image drawing.
 */
package com.pelvovex.imberry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fills the largest centred circle with its picture (centre-cropped) and leaves
 * the corners empty.
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        // The path is reused between draws, so it is reset before the circle is added. For
        // example, a 200x120 content area gives a circle of radius 60 at its centre.
        clipPath.reset();
        clipPath.addCircle(left + width / 2, top + height / 2, Math.min(width, height) / 2, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the saved state removes the clip, so later drawing on this canvas is not
        // limited to the circle.
        canvas.restoreToCount(saveCount);
    }
}
