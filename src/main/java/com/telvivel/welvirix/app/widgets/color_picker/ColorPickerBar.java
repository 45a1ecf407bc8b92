/*
 * Draws a rounded, bordered gradient bar with a circular pointer and lets the user drag that
 * pointer to pick a float between minimum and maximum, snapped to stepSize. Subclasses supply only
 * the low end color; the high end comes from setColorAppearance, or from the hsv array when the
 * size changes. Layout runs onMeasure, then onSizeChanged, which sets barLength, the bar and
 * border rectangles and the shader, then calls updatePointer to turn currentValue into the pixel
 * pointerCenter that onDraw and onTouchEvent share. Dragging writes currentValue directly and
 * refreshes position, while outside writes to position are dropped during a drag.
 */
package com.telvivel.welvirix.app.widgets.color_picker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.FloatUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.AccessorProperty;

public abstract class ColorPickerBar extends View {
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ColorPickerBar.class);

    private static final int MAX_ALPHA = 255;

    private static final float SHADOW_ALPHA_FACTOR = 0.33f;

    private static final int POINTER_INSET_DP = 2;
    private static final int BORDER_WIDTH_DP = 1;
    private static final int CORNER_RADIUS_DP = 3;

    private static final boolean DEFAULT_HORIZONTAL = true;
    private static final boolean DEFAULT_DRAW_SHADOW = true;

    private final ResourceHelper theme = AppBootstrapper.getInstance().getAppVersionProvider();
    protected final RectF barRect = new RectF();
    protected final RectF borderRect = new RectF();
    protected final float[] hsv = new float[3];

    /**
     * Reads and writes go through getCurrentValue and setInternalPosition, so a set value moves
     * the pointer at once. The override drops outside writes while the user drags, so a bound
     * value can't pull the pointer away from the finger, and it skips values equal to the current
     * one.
     */
    private final AccessorProperty<Float> positionProperty = new AccessorProperty<Float>(
            ColorPickerBar.this::getCurrentValue, ColorPickerBar.this::setInternalPosition) {
        @Override
        public void set(Float value) {
            if (!dragging && !FloatUtils.equalFloats(value, positionProperty.get())) {
                super.set(value);
            }
        }
    };
    public final BaseProperty<Float> position = positionProperty;

    private Float minimumValue = 0F;

    /**
     * Null values are ignored here and in maximum, so the float unboxing in updatePointer and
     * onTouchEvent has a value to work with.
     */
    public final BaseProperty<Float> minimum = new AccessorProperty<Float>(ColorPickerBar.this::getMinimum, ColorPickerBar.this::setMinimum) {
        @Override
        public void set(Float value) {
            if (value != null) {
                super.set(value);
            }
        }
    };

    private Float maximumValue = 1F;

    public final BaseProperty<Float> maximum = new AccessorProperty<Float>(ColorPickerBar.this::getMaximum, ColorPickerBar.this::setMaximum) {
        @Override
        public void set(Float value) {
            if (value != null) {
                super.set(value);
            }
        }
    };

    /**
     * The default step is small enough that snapping barely changes a dragged value; setStepSize
     * keeps the old step when given zero or less.
     */
    private Float stepSizeValue = 0.0001F;

    public final BaseProperty<Float> stepSize = new AccessorProperty<>(ColorPickerBar.this::getStepSize, ColorPickerBar.this::setStepSize);

    protected Shader gradientShader;
    protected Paint gradientPaint;
    private Paint shadowPaint;
    protected Paint borderPaint;
    protected Paint pointPaint;
    private int cornerRadius;

    /** Current value represented by the pointer. */
    protected float currentValue = 1F;

    /**
     * Distance in pixels around the pointer within which
     * a touch starts dragging.
     */
    private int touchSlop = 0;

    /** Radius of the pointer circle */
    protected int pointerRadius;

    /** Width of the border around the bar on the control */
    protected int borderWidth;

    /** Indicates that we're currently dragging the pointer. */
    protected boolean dragging;

    /** Position of pointer on screen, in actual pixels. */
    protected int pointerCenter;

    /** Width of bar without padding or border */
    protected int barLength;

    /** Thickness of bar */
    protected int barThickness;

    /** Preferred length of the bar, taken from the attributes */
    protected int fullLength;

    /**
     * Offset in pixels of the pointer's shadow from the pointer, across the bar.
     */
    private int pointerInset;

    /** Indicates if the bar should be horizontally aligned. */
    protected boolean horizontal;

    protected ColorPickerBar(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    protected ColorPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    protected ColorPickerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Reads size attributes with dimension resources as fallbacks, then builds the paints.
     * fullLength keeps the attribute length because barLength is overwritten on each measure and
     * size change.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray array = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.ColorPickerBar, defStyle, 0);
        final Resources resources = getContext().getResources();

        barThickness = array.getDimensionPixelSize(4, resources.getDimensionPixelSize(R.dimen.bar_thickness));
        barLength = array.getDimensionPixelSize(0, resources.getDimensionPixelSize(R.dimen.bar_length));

        horizontal = array.getBoolean(1, DEFAULT_HORIZONTAL);
        fullLength = barLength;

        pointerRadius = array.getDimensionPixelSize(
                2, resources.getDimensionPixelSize(R.dimen.bar_pointer_radius));
        // A recycled typed array goes back to the system pool and must not be read afterwards, so
        // every attribute is read above.
        array.recycle();

        pointerInset = theme.toPixels(POINTER_INSET_DP);
        borderWidth = theme.toPixels(BORDER_WIDTH_DP);

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setShader(gradientShader);

        // Starts the pointer at the far end of the bar, matching currentValue 1 at the default
        // maximum 1, until updatePointer recomputes it after layout.
        pointerCenter = barLength + getPaddingLeft();
        positionProperty.set(1F);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(theme.getThemeColor(R.attr.surfaceCellBorderColor));
        borderPaint.setStrokeWidth(borderWidth);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(theme.getThemeColor(R.attr.onBackgroundColor3));
        shadowPaint.setStyle(Paint.Style.FILL);
        // 255 times 0.33 is 84.15, which rounds to 84, giving a translucent shadow.
        shadowPaint.setAlpha((int) Math.round(MAX_ALPHA * SHADOW_ALPHA_FACTOR));
        cornerRadius = theme.toPixels(CORNER_RADIUS_DP);
    }

    private Float getCurrentValue() {
        return currentValue;
    }

    private Float getMinimum() {
        return minimumValue;
    }

    private void setMinimum(Float value) {
        minimumValue = value;
        updatePointer();
    }

    private Float getMaximum() {
        return maximumValue;
    }

    private void setMaximum(Float value) {
        maximumValue = value;
        updatePointer();
    }

    private Float getStepSize() {
        return stepSizeValue;
    }

    private void setStepSize(Float value) {
        if (value > 0) {
            stepSizeValue = value;
        } else {
            LOG.info("Tried to set a stepsize which was smaller or equal to 0. Ignored value change.");
        }
        // updatePointer also runs when a value is rejected, which just redraws with the old step.
        updatePointer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw border
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        // Draw bar with gradient
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, gradientPaint);

        // Positions of pointer circle
        final int x;
        final int y;
        // Position and radius of the shadow circle
        final int shadowX;
        final int shadowY;
        final int shadowRadius;

        // Calculate x/y/shadow dependent on orientation
        if (horizontal) {
            // In a horizontal bar the pointer sits on the bar's centre line (top padding plus half
            // the thickness plus the border), and the shadow is pushed down by pointerInset plus
            // the border.
            x = pointerCenter;
            y = getPaddingTop() + barThickness / 2 + borderWidth;
            shadowX = x;
            shadowY = y + pointerInset + borderWidth;
            shadowRadius = pointerRadius - borderWidth / 2 ;
        } else {
            // In a vertical bar the roles swap and the shadow is shifted right instead of down.
            x = getPaddingLeft() + barThickness / 2 + borderWidth;
            y = pointerCenter;
            shadowX = x + pointerInset + borderWidth;
            shadowY = y;
            shadowRadius = pointerRadius + borderWidth / 2 ;
        }

        // Draw shadow circle
        canvas.drawCircle(shadowX, shadowY, shadowRadius, shadowPaint);
        // Draw pointer circle
        canvas.drawCircle(x, y, pointerRadius, pointPaint);
        // Draw border around pointer circle
        canvas.drawCircle(x, y, pointerRadius, borderPaint);
    }

    /**
     * Only the length along the bar is measured against the spec; the thickness is always
     * barThickness plus padding and border on both sides. For a vertical bar the height spec is
     * moved into widthMeasureSpec, so width below means length. Example: fullLength 200, padding 8
     * on each side and border 1 give a preferred 218; under AT_MOST 150 the length is 150 and
     * barLength becomes 150 - 16 - 2 = 132.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final int preferredLength;

        if (!horizontal) {
            // A vertical bar is measured along its height
            widthMeasureSpec = heightMeasureSpec;
            preferredLength = fullLength + verticalPadding + borderWidth * 2;
        } else {
            preferredLength = fullLength + horizontalPadding + borderWidth * 2;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                // Must be this size
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                // Can't be bigger than...
                width = Math.min(preferredLength, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                // Be whatever you want
                width = preferredLength;
                break;
        }

        if (horizontal) {
            barLength = width - horizontalPadding - borderWidth * 2;
            setMeasuredDimension(width, barThickness + verticalPadding + borderWidth * 2);
        } else {
            barLength = width - verticalPadding - borderWidth * 2;
            setMeasuredDimension(barThickness + horizontalPadding + borderWidth * 2, width);
        }
    }

    /**
     * Rebuilds the geometry and the gradient for the new size. barRect is inset by padding and
     * border, and borderRect grows it back out by the border so the stroke frames the gradient.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int x0;
        final int y0;
        final int x1;
        final int y1;
        final int shaderX;
        final int shaderY;

        final int xpad = getPaddingLeft();
        final int ypad = getPaddingTop();
        final int xpadFinal = getPaddingRight();
        final int ypadFinal = getPaddingBottom();

        // Calculate values dependent on orientation
        if (horizontal) {
            x0 = xpad + borderWidth;
            y0 = ypad + borderWidth;
            y1 = y0 + barThickness;

            // The gradient end uses the bar length from before the resize
            shaderX = x0 + barLength;
            shaderY = y1;

            barLength = w - (xpad + xpadFinal) - borderWidth * 2;
            x1 = x0 + barLength;
        } else {
            x0 = xpad + borderWidth;
            y0 = ypad + borderWidth;
            x1 = x0 + barThickness;

            // The gradient end uses the bar length from before the resize
            shaderX = x1;
            shaderY = y0 + barLength;

            barLength = h - (ypad + ypadFinal) - borderWidth * 2;
            y1 = y0 + barLength;
        }

        barRect.set(x0, y0, x1, y1);
        borderRect.set(
                barRect.left - borderWidth,
                barRect.top - borderWidth,
                barRect.right + borderWidth,
                barRect.bottom + borderWidth
        );

        // In the layout editor hsv is filled from a fixed sample color so the preview shows a
        // gradient; otherwise the high end comes from hsv as last stored by setColorAppearance.
        if (!isInEditMode()) {
            gradientShader = new LinearGradient(xpad, 0, shaderX, shaderY,
                    new int[] { getDefaultLowColor(), Color.HSVToColor(MAX_ALPHA, hsv) },
                    null, Shader.TileMode.CLAMP);
        } else {
            gradientShader = new LinearGradient(xpad, 0, shaderX, shaderY,
                    new int[] { getDefaultLowColor(), 0xFF81FF00 },
                    null, Shader.TileMode.CLAMP);
            Color.colorToHSV(0xFF81FF00, hsv);
        }

        gradientPaint.setShader(gradientShader);
        // Must follow the barLength update, since pointerCenter scales with barLength.
        updatePointer();

        // Half of the height left after the pointer radius, used in both orientations; e.g. h 30
        // and radius 10 give 10 pixels on each side of pointerCenter.
        touchSlop = (h - pointerRadius) / 2;
    }

    /**
     * Consumes every event so the view keeps receiving the whole gesture. A drag starts only when
     * the down touch lies within touchSlop of pointerCenter along the bar; moves then map the
     * touch to a value, and up or cancel end the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parents such as scroll containers from taking over the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);

        final float pos = horizontal ? event.getX() : event.getY();
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (pos <= pointerCenter + touchSlop && pos >= pointerCenter - touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Distance of the touch from the start of the gradient, past padding and
                    // border.
                    final float barPos = pos - (borderWidth + (horizontal ? getPaddingLeft() : getPaddingTop()));
                    // Stays at maximumValue for touches past the end of the bar, or for
                    // non-negative ones when barLength is 0.
                    float updatePosition = maximumValue;

                    if (barPos >= 0F && barLength != 0 && barPos <= barLength) {
                        // Linear map followed by snapping to the nearest multiple of
                        // stepSizeValue; e.g. barPos 100 of 200 over 0..1 gives 0.5, and with step
                        // 0.01 a raw 0.503 would become 0.5.
                        updatePosition = minimumValue + ((maximumValue - minimumValue) * (barPos / barLength));
                        updatePosition  = Math.round(updatePosition / stepSizeValue) * stepSizeValue;

                    } else if (barPos < 0F) {
                        updatePosition = minimumValue;
                    }

                    // The overridden set on position would drop this write because dragging is
                    // true, so the value is written directly and the property is refreshed
                    // afterwards.
                    if (!FloatUtils.equalFloats(updatePosition, currentValue)) {
                        setInternalPosition(updatePosition);
                        positionProperty.refresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Clamps currentValue into the range for drawing only, leaving currentValue itself unchanged,
     * and turns it into a pixel position; the pixel distance is also rounded to a multiple of
     * stepSizeValue. Example: range 0..1, value 0.5, barLength 200, border 1, padding 8 and step
     * 0.01 give 109. When minimum equals maximum the fraction is NaN, Math.round returns 0, and
     * the pointer sits at the start.
     */
    protected void updatePointer() {
        final int offset;

        if (horizontal) {
            offset = borderWidth + getPaddingLeft();
        } else {
            offset = borderWidth + getPaddingTop();
        }

        float safeMin =  minimumValue;
        float safeMax =  maximumValue;

        float clampedValue = Math.min(Math.max(currentValue, safeMin), safeMax);

        float positionFraction = (clampedValue - safeMin) / (safeMax - safeMin);
        pointerCenter = (int) (offset + Math.round((barLength * positionFraction) / stepSizeValue) * stepSizeValue);
        invalidate();
    }

    /**
     * Recolors the gradient from the subclass's low color to colorValue and stores that color's
     * HSV, so a later onSizeChanged rebuilds the same gradient. It uses barLength from the latest
     * layout and leaves the pointer where it is.
     */
    public void setColorAppearance(int colorValue) {
        final int xpad = getPaddingLeft();
        final int ypad = getPaddingTop();
        final int shaderX;
        final int shaderY;

        if (horizontal) {
            shaderX = xpad + barLength;
            shaderY = barThickness;
        } else {
            shaderX = barThickness;
            shaderY = ypad + barLength;
        }

        Color.colorToHSV(colorValue, hsv);
        gradientShader = new LinearGradient(
                xpad, 0, shaderX, shaderY,
                new int[] { getDefaultLowColor(), colorValue },
                null, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradientShader);
        invalidate();
    }

    /**
     * Color at the start of the gradient, on the left or top end.
     */
    protected abstract int getDefaultLowColor();

    /**
     * Bypasses the drag guard on position, so callers can move the pointer even during a drag;
     * out-of-range values are stored as given and only clamped when drawn.
     */
    protected void setInternalPosition(Float value) {
        currentValue = value;

        updatePointer();
    }
}
