/*
 * Draws an optional base drawable with overlay drawables stacked on top of it, each at its
 * intrinsic size and centered in the view. The view measures itself from the base drawable plus
 * padding, so setBaseImage requests a new layout, while setLayers only redraws. Layers are kept in
 * a TreeMap, so they paint in ascending key order after the base, and a higher key lands on top.
 */
package com.telvivel.welvirix.app.widgets.easy_start;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.TreeMap;

public class EasyStartSelectionImage extends View {

    private Drawable baseImage;
    /**
     * Sorted by key, and replaced as a whole by setLayers rather than edited in place.
     */
    private Map<Integer, Drawable> layers = new TreeMap<>();

    public EasyStartSelectionImage(Context context) {
        super(context);
    }

    public EasyStartSelectionImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyStartSelectionImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawCentered(Drawable drawable, Canvas canvas) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Integer halves center the drawable on the whole view, ignoring padding: a view 101 wide
        // and a drawable 40 wide give left 50 - 20 = 30. A drawable larger than the view gets a
        // negative offset and extends past both edges.
        int left = (getWidth() / 2) - (width / 2);
        int top = (getHeight() / 2) - (height / 2);

        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (baseImage != null) {
            drawCentered(baseImage, canvas);
        }
        for (Drawable layer : layers.values()) {
            drawCentered(layer, canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int baseWidth = 0;
        int baseHeight = 0;
        // Without a base image the content size is zero, so only padding and the suggested minimum
        // count; layers never affect the measured size.
        if (baseImage != null) {
            baseWidth = baseImage.getIntrinsicWidth();
            baseHeight = baseImage.getIntrinsicHeight();
        }
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Content plus padding, capped by the size the parent offers.
            width = Math.min(widthSize, baseWidth + horizontalPadding);
        } else {
            width = Math.max(getSuggestedMinimumWidth(), baseWidth + horizontalPadding);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(heightSize, baseHeight + verticalPadding);
        } else {
            height = Math.max(getSuggestedMinimumHeight(), baseHeight + verticalPadding);
        }
        setMeasuredDimension(width, height);
    }

    public void setBaseImage(@Nullable Drawable baseImage) {
        this.baseImage = baseImage;
        requestLayout();
        invalidate();
    }

    public void setLayers(Map<Integer, Drawable> layers) {
        // Copies into a fresh TreeMap, which sorts the keys and ignores later changes to the
        // caller's map; a null map throws NullPointerException.
        this.layers = new TreeMap<>(layers);
        invalidate();
    }
}
