/*
 * Draws a circular dial whose clockwise arc from 12 o'clock shows a value, with a pointer and
 * handle that rotate to the arc's end. `onSizeChanged` derives the radius, centre, arc bounds and
 * pointer vertices, and `drawSlider` layers circles, the arc and the rotated pointer from these
 * and `sweepAngle`. A touch drag changes the value by the angle moved since the previous event,
 * rather than jumping to the touched angle. Accessibility scroll actions step the value by 0.05. A
 * registered listener hears each drag change, and a commit on release, on cancel and on each
 * accessibility step. `setValue` itself notifies nobody.
 */
package com.telvivel.welvirix.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class CircularSlider extends View {
    /**
     * These sizes are passed through `toPixels` in `initPaints`. `INDICATOR_STROKE_WIDTH` is
     * applied directly as a stroke width without conversion.
     */
    private static final int DEFAULT_HANDLE_RADIUS = 3;
    private static final int DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_PADDING = 1;
    private static final int DEFAULT_MAX_SIZE = 220;
    private static final double ACCESSIBILITY_STEP = 0.05;
    private static final double INDICATOR_STROKE_WIDTH = 3.0;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();
    private final PointF center = new PointF();
    private final PointF topPoint = new PointF();
    private final PointF leftPoint = new PointF();
    private final PointF rightPoint = new PointF();
    private final Path arcPath = new Path();
    private final Path pointerPath = new Path();
    private final Path tickPath = new Path();

    private int padding, radius, handleRadius;
    private int maxSize;
    private boolean dragging;
    /**
     * Stays between 0 and 1 when changed by touch or accessibility. `setValue` stores whatever it
     * is given.
     */
    private double value;
    /**
     * Angle in radians in [0, 2π), measured clockwise from 12 o'clock, taken from the previous
     * touch event.
     */
    private double lastAngle;
    /**
     * Degrees of arc, always value * 360 as kept by `setValue`.
     */
    private double sweepAngle = 0;
    private ValueListener listener;

    public CircularSlider(Context context) {
        super(context);
        initPaints();
    }

    @SuppressLint("SwitchIntDef")
    private int measureDimension(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return maxSize;
        }
        int minSize = Math.max(defaultSize, MeasureSpec.getSize(measureSpec));
        return Math.min(maxSize, minSize);
    }

    private void drawSlider(Canvas canvas) {
        // The track radius is reduced by half the stroke so the ring's outer edge lies exactly at
        // `radius`.
        canvas.drawCircle(center.x, center.y, radius - (trackPaint.getStrokeWidth() / 2f), trackPaint);

        canvas.drawCircle(center.x, center.y, radius, indicatorPaint);

        arcPath.rewind();
        // Start angle 270 is 12 o'clock in Android's arc coordinates, and a positive sweep runs
        // clockwise. Example: value 0.25 gives 90°, a quarter ring ending at 3 o'clock.
        arcPath.addArc(bounds, 270, (float) sweepAngle);
        canvas.drawPath(arcPath, arcPaint);

        // Order matters here. The thumb disc is shifted down by half a stroke, then the background
        // disc of the same radius covers most of it, leaving only a crescent of the thumb along
        // the bottom. The inner indicator ring is drawn over both.
        canvas.drawCircle(center.x, center.y + (trackPaint.getStrokeWidth() / 2f), radius - trackPaint.getStrokeWidth(), thumbPaint);
        canvas.drawCircle(center.x, center.y, radius - trackPaint.getStrokeWidth(), centerPaint);
        canvas.drawCircle(center.x, center.y, radius - trackPaint.getStrokeWidth() + indicatorPaint.getStrokeWidth(), indicatorPaint);

        // The triangle is built unrotated at 12 o'clock. The canvas rotation below carries it to
        // the end of the arc.
        pointerPath.rewind();
        pointerPath.moveTo(topPoint.x, topPoint.y);
        pointerPath.lineTo(leftPoint.x, leftPoint.y);
        pointerPath.lineTo(rightPoint.x, rightPoint.y);
        pointerPath.lineTo(topPoint.x, topPoint.y);

        tickPath.rewind();
        tickPath.moveTo(leftPoint.x, leftPoint.y - (indicatorPaint.getStrokeWidth()));
        tickPath.lineTo(topPoint.x, topPoint.y);
        tickPath.lineTo(rightPoint.x, rightPoint.y - (indicatorPaint.getStrokeWidth()));

        // `save`/`restore` limits the rotation to the pointer, tick and handle.
        canvas.save();
        canvas.rotate((float) sweepAngle, center.x, center.y);
        canvas.drawPath(pointerPath, shadowPaint);
        canvas.drawPath(tickPath, indicatorPaint);
        // The handle is centred one stroke plus two handle radii below the circle's top, so it
        // sits inside the ring and turns with the pointer.
        canvas.drawCircle(center.x, center.y - radius + (trackPaint.getStrokeWidth()) + (handleRadius * 2), handleRadius, handlePaint);
        canvas.restore();
    }

    private void initPaints() {
        ResourceHelper themeResolver = AppBootstrapper.getInstance().getAppVersionProvider();

        // Stroke width, padding, handle radius and maximum size are all converted with `toPixels`
        // before use as pixel values.
        int strokeWidth = themeResolver.toPixels(DEFAULT_STROKE_WIDTH);
        padding = themeResolver.toPixels(DEFAULT_PADDING);
        handleRadius = themeResolver.toPixels(DEFAULT_HANDLE_RADIUS);
        maxSize = themeResolver.toPixels(DEFAULT_MAX_SIZE);

        int primaryColor = themeResolver.getThemeColor(R.attr.primaryColor);
        int backgroundColor = themeResolver.getThemeColor(R.attr.backgroundColor);
        int trackColor = themeResolver.getThemeColor(R.attr.onBackgroundColor3);
        int indicatorColor = themeResolver.getThemeColor(R.attr.onBackgroundColor3);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);

        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeWidth((float) INDICATOR_STROKE_WIDTH);

        arcPaint.setColor(primaryColor);
        arcPaint.setStyle(Paint.Style.STROKE);

        handlePaint.setColor(primaryColor);
        handlePaint.setStyle(Paint.Style.FILL);

        centerPaint.setColor(backgroundColor);
        // FILL_AND_STROKE with a stroke width of `padding` extends the centre disc half the
        // padding beyond its radius.
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        thumbPaint.setColor(indicatorColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        shadowPaint.setColor(backgroundColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        trackPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);
        centerPaint.setStrokeWidth(padding);
    }


    // Getter

    public boolean isDragging() {
        return dragging;
    }

    public double getValue() {
        return value;
    }


    // Drawing methods

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSlider(canvas);
    }


    // Accessibility methods

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(SeekBar.class.getName());
        info.setClickable(true);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
    }


    // View setup

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, getSuggestedMinimumWidth());
        int height = measureDimension(heightMeasureSpec, getSuggestedMinimumHeight());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Uses the shorter side. Example: w = 200, h = 300, padding 3 gives radius 97 and centre
        // (100, 150).
        radius = ((w <= h) ? (w / 2) : (h / 2)) - padding;

        center.x = w / 2f;
        center.y = (h / 2f);
        // Inset by half the track stroke so the arc's stroke, centred on the path, lies between
        // radius - stroke and radius, over the track ring.
        bounds.set(
                center.x - radius + (trackPaint.getStrokeWidth() / 2),
                center.y - radius + (trackPaint.getStrokeWidth() / 2),
                center.x + radius - (trackPaint.getStrokeWidth() / 2),
                center.y + radius - (trackPaint.getStrokeWidth() / 2)
        );

        // Pointer tip at the top of the circle. Both base corners sit half a stroke either side of
        // the vertical centre line, one track stroke plus one indicator stroke below the top.
        topPoint.x = center.x;
        topPoint.y = center.y - radius;

        leftPoint.x = center.x - (trackPaint.getStrokeWidth() / 2);
        leftPoint.y = center.y - radius + (trackPaint.getStrokeWidth()) + indicatorPaint.getStrokeWidth();

        rightPoint.x = center.x + (trackPaint.getStrokeWidth() / 2);
        rightPoint.y = center.y - radius + (trackPaint.getStrokeWidth()) + indicatorPaint.getStrokeWidth();
    }


    // Touch input

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();

        // atan2(dx, -dy) measures clockwise from 12 o'clock because screen y grows downward.
        // Example: a touch right of centre gives π/2, and one left of centre gives -π/2, shifted
        // to 3π/2.
        double angle = Math.atan2(currentX - center.x, center.y - currentY);
        angle += (angle < 0) ? (2 * Math.PI) : 0;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops a scrolling parent from taking over the drag. Released again on ACTION_UP or ACTION_CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    double lastValue = value;
                    // Crossing 12 o'clock makes the raw difference jump by almost 2π. Example:
                    // lastAngle 6.2 and angle 0.1 give raw -6.1, which is less than -π, so it is
                    // corrected to 2π - 6.2 + 0.1 ≈ 0.183, a small clockwise step.
                    double angleDiff = angle - lastAngle;

                    if (angleDiff > Math.PI) {
                        angleDiff = -((2 * Math.PI) - angle + lastAngle);
                    } else if (angleDiff < -Math.PI) {
                        angleDiff = ((2 * Math.PI) - lastAngle + angle);
                    }

                    // One full turn equals 1.0. The clamp holds the value at 0 or 1 when dragging
                    // past the top, instead of wrapping.
                    value = Math.min(Math.max(lastValue + angleDiff / (2 * Math.PI), 0), 1);
                    setValue(value);

                    if (listener != null) {
                        listener.onValueChanged(this, value);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onValueCommitted(this, value);
                }

                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Updated on every event, including ACTION_DOWN, so the first move is measured from the
        // touch-down point and the value never jumps.
        lastAngle = angle;
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle bundle) {
        // Each step is 0.05, clamped to 0..1. Accessibility changes go straight to
        // `onValueCommitted` without an `onValueChanged` call. Super's result is returned for all
        // actions.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            setValue(Math.min(value + ACCESSIBILITY_STEP, 1));
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            setValue(Math.max(value - ACCESSIBILITY_STEP, 0));
        }

        if (listener != null && (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
                || action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)) {
            listener.onValueCommitted(this, value);
        }
        return super.performAccessibilityAction(action, bundle);
    }

    // Listeners

    public void setOnCircularSliderListener(ValueListener listener) {
        this.listener = listener;
    }

    // Manual setup

    public void setValue(double value) {
        // No clamping and no listener call. Example: 0.25 gives a sweep of 90°.
        this.value = value;
        this.sweepAngle = value * 360;
        invalidate();
    }

    /**
     * Attributes go only to the super constructor. Setup is the same as the single-argument
     * constructor.
     */
    public CircularSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    interface ValueListener {

        /**
         * The boolean results are ignored by this view. The value arrives boxed as a Double.
         */
        boolean onValueChanged(View circularSlider, Double value);

        boolean onValueCommitted(View circularSlider, Double value);
    }

}
