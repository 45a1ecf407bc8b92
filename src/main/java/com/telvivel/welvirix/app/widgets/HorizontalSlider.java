package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.extensions.ContextExtensionsKt;

/**
 * View that implements a 0..max range slider with a given thumb {@link #value}.
 * <p>
 * The coordinate system maps the real range 0..{@link #max} to the screen coordinates in [{@link
 * #rangeStart} .. {@link #rangeEnd}]
 */
public class HorizontalSlider extends View {
    private static final float DISABLED_ALPHA = 0.33f;
    private static final int CORNER_DP = 2;
    private static final int THUMB_RADIUS_DP = 11;
    private static final int SHADOW_DP = CORNER_DP;
    private static final int BORDER_WIDTH_DP_UNUSED = 4;
    private static final int STROKE_DP = 1;
    private static final int OPAQUE_ALPHA = 255;

    // Listener to be notified when slider is changing
    public interface OnHorizontalSliderChangeListener {
        /**
         * Called when the slider value changes.
         *
         * @param slider    The associated slider.
         * @param newValue  The new slider value.
         * @param fromTouch true if the value has been changed by a touch
         */
        void onValueChanged(HorizontalSlider slider, float newValue, boolean fromTouch);
        void onStartDragging(HorizontalSlider slider);
        void onStopDragging(HorizontalSlider slider);
    }

    /** Maximum value within the range. */
    private float max = 100.0f;

    /** Value within range 0..{@link #max}. */
    private float value;

    private int viewWidth ;

    // Desired height (set according to the thumb dimensions).
    private int desiredWidth;

    // Touch management.
    private float touchDownX;
    private int touchSlop;

    // Offsets.
    private int inset;
    private int centerY;
    private int trackTop;

    // Range for sliding the thumb.
    private int rangeStart;
    private int rangeEnd;

    // Min (left/top) and Max (right/bottom) bounds for the track.
    private int trackLeft;
    private int trackBottom;

    // Drawing-related.
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int trackHeight;
    private OnHorizontalSliderChangeListener listener;
    private int thumbRadius;
    private int cornerRadius;
    private int strokeWidth;
    private int shadowOffset;
    private boolean dragging;
    private int tickCount;


    private void drawSlider(Canvas canvas) {

        // Maps value to a screen x. With max 100, value 25, rangeStart 24 and rangeEnd 276, xPos =
        // 24 + 0.25 * 252 = 87. The thumb centre stays thumbRadius + inset from each view edge.
        final float percent = value / max;
        final float xPos = rangeStart + percent * (rangeEnd - rangeStart);

        // Draw the active range filled rectangle
        scaleGradient(xPos);
        RectF activeRect = new RectF(trackLeft, trackTop, xPos, trackBottom);
        canvas.drawRoundRect(activeRect, cornerRadius, cornerRadius, trackPaint);

        // Draw the inactive (not yet reached) range filled rectangle
        RectF inactiveRect = new RectF(xPos, trackTop, viewWidth, trackBottom);
        canvas.drawRoundRect(inactiveRect, cornerRadius, cornerRadius, inactivePaint);

        //Drawing the shaded cicle behind the thumb
        canvas.drawCircle(xPos, centerY + shadowOffset + strokeWidth, thumbRadius - inset, shadowPaint);

        // Draw ticks
        drawTicks(canvas, tickCount, viewWidth);

        // Draw the thumb
        canvas.drawCircle(xPos, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(xPos, centerY, thumbRadius, borderPaint);
    }

    /**
     * Spreads ticksNum notches over the width at i / (ticksNum + 1). With 3 ticks and width 300
     * they sit near 75, 150 and 225, each shifted left by the offset. With 0 ticks nothing is
     * drawn.
     */
    private void drawTicks(Canvas canvas, int ticksNum, float viewWidth ){


        for (int i = 1; i <= ticksNum; i++ ){

            final float pixels = getDensity();
            // At density 2, cornerRadius is 4, so offset = 4 + 2 * 2 = 8 px.
            final float offset = (cornerRadius + CORNER_DP * pixels);
            float percent = ((float) i / (ticksNum + 1)) * viewWidth;
            float xPos = percent - offset;


            // The notch is cornerRadius * 2 + 4 * density wide, which is 16 px at density 2.
            RectF rect = new RectF(trackLeft + xPos, trackTop, (xPos + (int) (cornerRadius * 2 + pixels * 4.0f)) , trackBottom);
            Path path = new Path();
            path.moveTo(rect.left, rect.top);
            path.lineTo(rect.right, rect.top);
            // Both arcs sweep -180 degrees, so each end of the notch curves inward, following the
            // rounded ends of the track pieces beside it.
            path.arcTo(new RectF(rect.right - cornerRadius, rect.top, rect.right + cornerRadius, rect.bottom), -90, -180);
            path.lineTo(rect.left, rect.bottom);
            path.arcTo(new RectF(rect.left - cornerRadius, rect.top, rect.left + cornerRadius, rect.bottom), 90, -180);
            path.close();

            canvas.drawPath(path, tickPaint);

        }
    }

    /**
     * Inline attrs take precedence over defStyleAttr. With neither, theme colours are used and
     * tickCount stays 0.
     */
    private void init(final  Context context, final AttributeSet attrs, final Integer defStyleAttr) {

        final TypedArray sliderAttrs;
        if (attrs != null) sliderAttrs = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.HorizontalSlider);
        else if (defStyleAttr != null) sliderAttrs = getContext().obtainStyledAttributes(defStyleAttr, AppStyleables.Styleables.HorizontalSlider);
        else sliderAttrs = null;

        if (sliderAttrs != null) {
            // Read paint colors.
            final int primaryColor = sliderAttrs.getColor(12, resolveColor(R.attr.primaryColorPressed));
            final int secondaryColor = sliderAttrs.getColor(13, resolveColor(R.attr.secondaryColor));
            tickCount = sliderAttrs.getInteger(11, 0);

            setActiveRangePaint(new int[]{primaryColor, secondaryColor});

            // Recycled only after every value has been read.
            sliderAttrs.recycle();

        } else {
            setActiveRangePaint(new int[]{resolveColor(R.attr.primaryColorPressed), resolveColor(R.attr.secondaryColor)});
        }

        // Track height.
        trackHeight = (int) (getDensity() * STROKE_DP * 4);

        // Corner radius of the track.
        cornerRadius = (int) (getDensity() * CORNER_DP);

        // Thumb radius.
        thumbRadius = (int) (getDensity() * THUMB_RADIUS_DP);

        shadowOffset =  (int) (getDensity() * SHADOW_DP);

        strokeWidth = (int) (getDensity() * STROKE_DP);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(resolveColor(R.attr.surfaceCellBorderColor));
        borderPaint.setStrokeWidth(strokeWidth);

        trackPaint.setStyle(Paint.Style.FILL);

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(resolveColor(R.attr.onBackgroundColor3));

        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(resolveColor(R.attr.onPrimaryColor));

        shadowPaint.setColor(resolveColor(R.attr.onBackgroundColor3));
        shadowPaint.setStyle(Paint.Style.FILL);
        // 255 * 0.33 = 84.15, which rounds to alpha 84.
        shadowPaint.setAlpha(Math.round(OPAQUE_ALPHA * .33f));

        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(resolveColor(R.attr.backgroundColor));

        // Desired height of the view is (thumb radius + stroke width + spacing) * 2.
        desiredWidth = (thumbRadius +  strokeWidth + getContext().getResources().getDimensionPixelSize(R.dimen.space_xs)) * 2;

        // Center inset of the stroke. Inset (top, bottom) for the track and for the shadow
        inset = strokeWidth/2;

        // Left/Right offsets for the track.
        trackLeft = inset;
        // rangeEnd depends on the width, so it is set in onSizeChanged.
        rangeStart = thumbRadius + inset;

        // Distance needed to interpret a movement as scrolling.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /****
     * Utility methods
     ****/

    /**
     * Resolves the given theme attribute id to its color value.
     *
     * @param id The attribute id to resolve.
     * @return The attribute color.
     */
    private @ColorInt
    int resolveColor(@AttrRes final int id) {
        return ContextExtensionsKt.resolveThemeAttribute(getContext(), id);
    }

    /**
     * Scaling the input x value for the linear gradient. The input range is local to the slider
     * start..end, and its scaled to the canvas geometry.
     *
     * @param x X coordinate.
     */
    private void scaleGradient(final float x) {
        // Relies on the shader set by setActiveRangePaint, which init always calls. A fresh matrix
        // each call makes the scale replace the previous one instead of compounding it.
        final Shader gradient = trackPaint.getShader();
        final Matrix matrix = new Matrix();
        matrix.postScale(x, 1);
        gradient.setLocalMatrix(matrix);
        trackPaint.setShader(gradient);
    }

    /**
     * Sets the given value to be the current thumb value,
     * limited within the [0...max] range.
     * <p>
     * Triggers the {@link OnHorizontalSliderChangeListener#onValueChanged(HorizontalSlider, float,
     * boolean)} event (if registered).
     *
     * @param newValue  Thumb slider position
     * @param fromTouch Flag indicating if set comes from user interaction or not.
     */
    private void setValueInternal(final float newValue, final boolean fromTouch) {
        // Limits the value between 0...max
        final float newValueWithinRange = Math.min(max, Math.max(0.0f, newValue));
        // The listener and the redraw fire only on a real change. A value that clamps to the
        // current one does nothing.
        if (newValueWithinRange != value) {
            value = newValueWithinRange;
            final OnHorizontalSliderChangeListener listener = this.listener;
            if (listener != null) listener.onValueChanged(HorizontalSlider.this, newValueWithinRange, fromTouch);
            invalidate();
        }
    }

    /**
     * Sets the gradient shader for the active track.
     *
     * @param colorValues the gradient colors
     */
    private void setActiveRangePaint(final int[] colorValues) {
        // The gradient spans x 0..1 and is stretched per frame by scaleGradient. CLAMP holds the
        // end colours beyond that span.
        final Shader gradient = new LinearGradient(0, 0, 1.0f, 0,
                colorValues,
                null,
                Shader.TileMode.CLAMP);
        trackPaint.setShader(gradient);
    }

    /****
     * Touch-interaction related methods
     ****/

    /** Completes the touch sequence. */
    private void endTouchDrag() {
        stopDragging();
        setPressed(false);
    }

    /**
     * Updates the view from the event positions.
     *
     * @param e The associated event.
     */
    private void updateFromTouch(final MotionEvent e) {
        final float absX = e.getX();
        // Inverse of the drawing map. With x 150, rangeStart 24, rangeEnd 276 and max 100 this
        // gives 50. A touch left of rangeStart gives a negative value that is clamped to 0.
        final float inRangeValue = ((absX - rangeStart)/ (rangeEnd - rangeStart)) * max;
        setValueInternal(inRangeValue, true);
    }

    /** Starts the touch sequence. */
    private void startTouchDrag() {
        setPressed(true);
        // Stops the parent from intercepting the remaining move events once a drag has begun.
        getParent().requestDisallowInterceptTouchEvent(true);
        startDragging();
    }

    /** @return the screen density factor . */
    private float getDensity(){
        // The layout editor gets a fixed density of 2.
        return isInEditMode() ? 2.0f : getContext().getResources().getDisplayMetrics().density;
    }

    private void startDragging() {
        dragging =true;
        final OnHorizontalSliderChangeListener listener = this.listener;
        if (listener != null) listener.onStartDragging(HorizontalSlider.this);
    }

    private void stopDragging() {
        dragging = false;
        final OnHorizontalSliderChangeListener listener = this.listener;
        if (listener != null) listener.onStopDragging(HorizontalSlider.this);
    }

    /** Construction. */
    public HorizontalSlider(Context context) {
        super(context);
        init(context, null, null);
    }

    public HorizontalSlider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public HorizontalSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    /** Gets the maximum value for the range value. */
    public float getMax() {
        return max;
    }

    /** Gets the current thumb's value. */
    public float getValue() {
        return value;
    }

    /** Canvas drawing. */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawSlider(canvas);
    }

    /** Canvas measurement. */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width follows the parent spec. Height is forced to exactly desiredWidth, whatever
        // heightMeasureSpec asks.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        // Mirrors rangeStart so the thumb can reach the right end. With h 64 and trackHeight 8,
        // the track spans y 28..36.
        rangeEnd = w - thumbRadius - inset;
        trackTop = (h - trackHeight) / 2;
        trackBottom = (h + trackHeight) / 2;
        centerY = h/2;

    }

    /** Touch-interaction management. */
    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                if (isEnabled()) {
                    // Only the start x is stored. The value does not move until a move passes
                    // touchSlop or the finger lifts.
                    touchDownX = e.getX();
                }
            } break;

            case MotionEvent.ACTION_MOVE: {
                if (isEnabled()) {
                    if (dragging) updateFromTouch(e);
                    else {
                        final float xDiff = Math.abs(e.getX() - touchDownX);
                        // Past the slop, the drag starts and the thumb jumps to the finger.
                        if (xDiff > touchSlop) {
                            startTouchDrag();
                            updateFromTouch(e);
                        }
                    }
                }

            } break;

            case MotionEvent.ACTION_UP: {
                // When the drag is already running, the final position is applied even if the view
                // was disabled meanwhile.
                if (dragging) {
                    updateFromTouch(e);
                    endTouchDrag();
                } else {
                    if (isEnabled()) {
                        // A tap without a drag is still bracketed by start and stop callbacks, so
                        // listeners see the same sequence as for a drag.
                        startDragging();
                        updateFromTouch(e);
                        stopDragging();
                    }
                }

            } break;

            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    // Cancel ends the drag without applying the last position.
                    endTouchDrag();
                }
            } break;

        }
        // Every event is consumed, even when disabled, so this view receives the rest of the
        // gesture.
        return true;
    }

    /** Enables/disables user interactions. */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.5f);
    }

    /** Sets the maximum value for the range value. */
    public void setMax(final float newValue) {
        // Re-clamps the current value to the new max. Lowering max below the value moves it and
        // notifies the listener with fromTouch false.
        max = newValue;
        setValue(value);
        invalidate();
    }

    /** Sets the slider change listener (set by the parent view). */
    public void setOnHorizontalSliderChangeListener(final OnHorizontalSliderChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the internal slider thumb value. */
    public void setValue(final float newValue) {
        setValueInternal(newValue, false);
    }
}
