/*
 * Fills the view with a horizontal linear gradient from a fully opaque version of one color to the
 * same color fully transparent. The direction and color come from styled attributes or from the
 * setters, and each change rebuilds the shader. The shader is defined over a unit width from 0 to
 * 1 and is stretched to the view's current width with a matrix in onDraw, so resizing needs no
 * rebuild.
 */
package com.telvivel.welvirix.app.widgets;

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

/**
 * View which renders a gradient from one color to transparent.
 */
public class Gradient extends View {

    public enum GradientDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT
    }

    private GradientDirection direction = GradientDirection.LEFT_TO_RIGHT;
    private int color;
    private LinearGradient shader;
    private final Paint paint = new Paint();
    /**
     * Reused on every draw to scale the unit-width shader to the view width.
     */
    private final Matrix matrix = new Matrix();

    public Gradient(final Context context) {
        super(context);
        readAttributes(null);
    }

    public Gradient(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public Gradient(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.GradientAttrs);
            // Index 1 holds the direction as an ordinal, where 0 is LEFT_TO_RIGHT and 1 is
            // RIGHT_TO_LEFT, and index 0 holds the color. Both default to 0 when missing.
            direction = GradientDirection.values()[attributes.getInt(1, 0)];
            color = attributes.getInt(0, 0);
            attributes.recycle();
        }
        // Runs even without attributes, so a shader always exists before the first onDraw.
        updateShader();
    }

    public void setGradientDirection(final GradientDirection direction) {
        this.direction = direction;
        updateShader();
    }

    public void setGradientColor(final int color) {
        this.color = color;
        updateShader();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Only x is scaled, because the gradient changes along x alone. For a view 200 wide, the
        // 0-to-1 gradient covers 0 to 200.
        matrix.setScale(getWidth(), 1);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
        // Clearing the transfer mode means the paint draws with the default source-over blending.
        paint.setXfermode(null);

        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * The start color forces full alpha and the end color keeps the RGB at zero alpha, so
     * 0x80336699 becomes 0xFF336699 fading to 0x00336699. CLAMP holds the edge colors beyond the
     * ends.
     */
    private void updateShader() {
        switch (direction) {
            case LEFT_TO_RIGHT:
                shader = new LinearGradient(
                        0f, 0f, 1f, 0f,
                        0xFF000000 | color, 0x00FFFFFF & color,
                        Shader.TileMode.CLAMP);
                break;
            case RIGHT_TO_LEFT:
                // The x endpoints are swapped, so the opaque end sits at the right edge.
                shader = new LinearGradient(
                        1f, 0f, 0f, 0f,
                        0xFF000000 | color, 0x00FFFFFF & color,
                        Shader.TileMode.CLAMP);
                break;
        }
    }
}
