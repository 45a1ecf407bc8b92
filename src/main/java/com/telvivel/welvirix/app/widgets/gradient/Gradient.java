/*
 * Fills the whole view with a linear fade in one of four directions, from one color at full
 * opacity to the same color fully transparent. The color and direction come from layout attributes
 * or from the setters, and each change rebuilds a shader defined in a unit square. onDraw scales
 * that square to the current width and height before painting, so a resize does not require a new
 * shader.
 */
package com.telvivel.welvirix.app.widgets.gradient;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.telvivel.welvirix.app.AppStyleables;

public class Gradient extends View {
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    private GradientDirection direction = GradientDirection.LEFT_TO_RIGHT;
    private int gradientColor;
    private LinearGradient gradient;

    public Gradient(Context context) {
        super(context);
        readAttributes(null);
    }

    public Gradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public Gradient(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes;
            attributes = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.GradientAttrs);
            // Attribute index 1 holds the direction and index 0 the color; a direction id that
            // fromIdOrNull maps to null keeps the default left-to-right.
            GradientDirection specifiedDirection = GradientDirection.fromIdOrNull(attributes.getInt(1, 0));
            if (specifiedDirection != null) {
                direction = specifiedDirection;
            }
            gradientColor = attributes.getInt(0, 0);
            attributes.recycle();
        }
        // Runs whether or not attributes exist, so a shader is in place before the first draw;
        // with no attributes the color is 0, which gives opaque black fading to transparent.
        updateGradient();
    }

    private void updateGradient() {
        switch (direction) {
            case LEFT_TO_RIGHT:
                // Forces the start color's alpha to 0xff and clears the end color's alpha while
                // keeping the RGB: 0x80336699 becomes 0xff336699 fading to 0x00336699. The
                // coordinates run from 0 to 1 and are scaled in onDraw.
                this.gradient = new LinearGradient(0, 0, 1, 0, gradientColor | 0xff000000, gradientColor & 0xffffff, Shader.TileMode.CLAMP);
                break;
            case RIGHT_TO_LEFT:
                this.gradient = new LinearGradient(1, 0, 0, 0, gradientColor | 0xff000000, gradientColor & 0xffffff, Shader.TileMode.CLAMP);
                break;
            case BOTTOM_TO_TOP:
                this.gradient = new LinearGradient(0, 1, 0, 0, gradientColor | 0xff000000, gradientColor & 0xffffff, Shader.TileMode.CLAMP);
                break;
            case TOP_TO_BOTTOM:
                this.gradient = new LinearGradient(0, 0, 0, 1, gradientColor | 0xff000000, gradientColor & 0xffffff, Shader.TileMode.CLAMP);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Maps the unit-square gradient onto the current size; for example, 300 by 50 stretches x
        // from 0..1 to 0..300.
        matrix.setScale(getWidth(), getHeight());
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        // Clears any transfer mode so the rectangle paints with the default source-over blending.
        paint.setXfermode(null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public void setGradientColor(int gradientColor) {
        this.gradientColor = gradientColor;
        updateGradient();
    }

    public void setGradientDirection(GradientDirection direction) {
        this.direction = direction;
        updateGradient();
    }
}
