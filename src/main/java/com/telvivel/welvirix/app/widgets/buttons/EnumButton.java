/*
 * Draws a filled right triangle in the top-right corner of a LightButton, over its normal content.
 * onMeasure rebuilds the triangle's path from the measured width and onDraw paints it; setPressed
 * and setEnabled change the shared paint and call invalidate so the next draw shows or hides the
 * triangle.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

public class EnumButton extends LightButton {

    /**
     * Length of both legs of the corner triangle.
     */
    private final int spaceSize = resources.getDimension(R.dimen.space_s);
    private final Path path = new Path();
    private final Point startPoint = new Point();
    private final Point endPoint = new Point();
    private final Point cornerPoint = new Point();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EnumButton(Context context) {
        super(context);
        setupButton(context, null, null);
    }

    public EnumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton(context, attrs, null);
    }

    public EnumButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupButton(context, attrs, defStyleAttr);
    }

    private void setupButton(Context context, AttributeSet attrs, Integer defStyleAttr) {
        // Clears the will-not-draw flag so onDraw runs and paints the triangle.
        setWillNotDraw(false);
        // Runs after LightButton's setup, so this one-line limit replaces the two lines set there.
        setLines(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resources.getColor(R.color.blue1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws first, so the triangle lands on top of the background and text.
        super.onDraw(canvas);

        drawArrow(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // With width 200 and spaceSize 16 the points are (184,0), (200,0) and (200,16), a triangle
        // filling the top-right corner.
        startPoint.set(width - spaceSize, 0);
        endPoint.set(width, 0);
        cornerPoint.set(width, spaceSize);
        updatePath();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressed sets alpha 0, which hides the triangle; released sets the blue1 colour again.
        if (pressed) {
            paint.setAlpha(0);
        } else {
            paint.setAlpha(100);
            paint.setColor(resources.getColor(R.color.blue1));
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            paint.setAlpha(0);
        } else {
            paint.setAlpha(100);
            paint.setColor(resources.getColor(R.color.blue1));
        }
        invalidate();
    }

    private void drawArrow(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    private void updatePath() {
        // rewind clears the old triangle, so measuring again does not add a second outline to the
        // path.
        path.rewind();
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(endPoint.x, endPoint.y);
        path.lineTo(cornerPoint.x, cornerPoint.y);
        path.lineTo(startPoint.x, startPoint.y);
    }
}
