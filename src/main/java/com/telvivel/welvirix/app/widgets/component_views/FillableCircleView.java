/*
 * Draws a circle of configurable diameter whose border is stroked on every draw and whose fill is
 * drawn only after a non-zero fill colour resource has been set. applyAttributes first seeds
 * defaults from the shared ResourceHelper, then overrides them from styled attributes through the
 * public setters, which update the paints or diameter and request layout or redraw. onMeasure
 * reports a square the size of the diameter and ignores the parent's measure specs. onDraw
 * resolves both colours against the current drawable state, and drawableStateChanged invalidates
 * so that each state change is redrawn with the matching colours.
 */
package com.telvivel.welvirix.app.widgets.component_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Draws a circle with a border and an optional fill
 */
public class FillableCircleView extends View {
    // Resources
    protected final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    /**
     * The paint styles are fixed in applyAttributes, but the colours are set again on every onDraw
     * from the colour state lists.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The diameter in pixels, used both for the measured size and for the circle geometry in
     * onDraw.
     */
    private float diameter;

    private ColorStateList fillColorStateList;
    private ColorStateList borderColorStateList;

    /**
     * Guards fillColorStateList, which is only assigned when a non-zero fill resource id is given;
     * onDraw reads that list only while this flag is true.
     */
    private boolean hasFill = false;

    public FillableCircleView(Context context) {
        super(context);
        applyAttributes(null, null);
    }

    public FillableCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, null);
    }

    public FillableCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr);
    }

    /**
     * The defStyleAttr argument is only used when attrs is null, because the branch that handles
     * attrs calls the overload of obtainStyledAttributes without a default style. The indices 0 to
     * 3 are positions in the FillableCircleView styleable array. An attribute that is absent falls
     * back to the control_height diameter, a border width of toPixels(1) and the blue3 border,
     * with no fill.
     */
    private void applyAttributes(@Nullable AttributeSet attrs, @Nullable Integer defStyleAttr) {
        float defaultDiameter = resourceHelper.getDimension(R.dimen.control_height);

        // Load resources with defaults
        borderColorStateList = resourceHelper.getColorStateList(R.color.blue3);
        // The styles are set before any attribute is applied, so the setters below always work on
        // fully configured paints.
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        diameter = defaultDiameter;

        TypedArray a = null;

        if (attrs != null) {
            a = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.FillableCircleView);
        } else if (defStyleAttr != null) {
            a = getContext().obtainStyledAttributes(null, AppStyleables.Styleables.FillableCircleView, defStyleAttr, 0);
        }

        if (a != null) {
            // These setters also call requestLayout and invalidate, so constructing the view goes
            // through the same path as later changes.
            setDiameter(a.getDimension(2, defaultDiameter));
            setBorderWidth(a.getDimension(1, resourceHelper.toPixels(1)));
            // A missing border attribute yields id 0, which setBorderColorStateList ignores, so
            // the blue3 default stays in place.
            setBorderColorStateList(a.getResourceId(0, 0));
            setFillColorStateList(a.getResourceId(3, 0));

            // The TypedArray is recycled only after all four values have been read from it.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rounding up keeps a fractional diameter from being clipped; a diameter of 40.5 px
        // measures as 41 x 41.
        int size = (int) Math.ceil(diameter);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float borderWidth = borderPaint.getStrokeWidth();
        final float halfBorderWidth = borderWidth / 2.0f;
        // A stroke is centred on its path, so the radius is reduced by half the border width to
        // keep the outer edge inside the view. For example, a diameter of 40 and a border of 2
        // give a radius of 19 and a centre at 20, so the outer edge reaches exactly 20.
        final float radius = diameter / 2.0f - halfBorderWidth;

        if(hasFill) {
            // A state that the list does not cover falls back to colour 0, which is fully
            // transparent.
            fillPaint.setColor(fillColorStateList.getColorForState(getDrawableState(), 0));
            canvas.drawCircle(radius + halfBorderWidth, radius + halfBorderWidth, radius, fillPaint);
        }

        borderPaint.setColor(borderColorStateList.getColorForState(getDrawableState(), 0));
        canvas.drawCircle(radius + halfBorderWidth, radius + halfBorderWidth, radius, borderPaint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redrawing is enough here because onDraw looks up both colours from getDrawableState each
        // time it runs.
        invalidate();
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
        // The diameter drives onMeasure, so a new layout pass is needed for the size to change.
        requestLayout();
    }

    public void setBorderWidth(float width) {
        // The stroke width changes the radius computed in onDraw, so the view is redrawn as well
        // as laid out again.
        borderPaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setBorderColorStateList(@ColorRes int resourceId) {
        // A resource id of 0 is ignored, so the border keeps its previous colour list and never
        // loses its colours.
        if(resourceId != 0) {
            this.borderColorStateList = resourceHelper.getColorStateList(resourceId);
            invalidate();
        }
    }

    public void setFillColorStateList(@ColorRes int resourceId) {
        // An id of 0 turns the fill off; any earlier fill list stays in the field but is no longer
        // drawn.
        hasFill = resourceId != 0;

        if(hasFill) {
            this.fillColorStateList = resourceHelper.getColorStateList(resourceId);
        }
        invalidate();
    }
}
