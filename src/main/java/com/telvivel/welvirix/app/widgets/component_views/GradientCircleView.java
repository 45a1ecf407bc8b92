/*
 * Draws a stroked circle whose color sweeps around its center from a start color to an end color,
 * sized by a settable diameter. Setters write to fields and to the shared stroke paint, rebuild
 * the sweep shader when a color changes, and redraw. onSizeChanged rebuilds the shader again
 * because its center comes from the measured size. onMeasure asks for a square the size of the
 * diameter, and onDraw insets the radius by the stroke width so the ring stays inside that square.
 */
package com.telvivel.welvirix.app.widgets.component_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class GradientCircleView extends View {
    @ColorInt
    private int gradientEndColor;

    @ColorInt
    private int gradientStartColor;

    /**
     * Holds both the stroke width and the current shader, so getStrokeWidth reads the width back
     * from here rather than from a field.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float diameter;

    public GradientCircleView(Context context) {
        super(context);

        initPaint();
    }

    public GradientCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public GradientCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        strokePaint.setStyle(Paint.Style.STROKE);
        // During construction the measured size is still zero, so this first shader is centered at
        // (0, 0) with both colors at the int default 0, until onSizeChanged rebuilds it.
        updateShader();
    }

    private void updateShader() {
        // Positions 0 and 1 place the start color at the sweep's starting angle and the end color
        // back at the same angle after a full turn, so one revolution blends start into end.
        SweepGradient shader = new SweepGradient(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, new int[]{gradientStartColor, gradientEndColor}, new float[]{0, 1});

        strokePaint.setShader(shader);
    }

    public float getDiameter() {
        return diameter;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting the stroke width keeps the whole stroke inside the diameter: diameter 100
        // and stroke 10 give radius 45, so the stroke covers 40 to 50 from the center.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (diameter - strokePaint.getStrokeWidth()) / 2, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The float diameter is truncated, so 99.7 requests 99 pixels each way.
        int desiredWidth = (int) diameter;
        int desiredHeight = (int) diameter;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Recenters the sweep on the new size; otherwise the gradient would stay pivoted at the
        // previous center.
        updateShader();
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
        this.invalidate();
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
        updateShader();
        this.invalidate();
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
        updateShader();
        this.invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.invalidate();
    }
}
