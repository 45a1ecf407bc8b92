/*
 * Extends the platform horizontal scroll view to paint its own fades over the left and right edges
 * of the content and to forward scroll changes to one listener. init reads the solid color and
 * which edges fade, then builds a gradient from that color at full opacity to the same color at
 * zero opacity. On every draw, dispatchDraw paints the children and works out the visible edges.
 * It then sets each fade's length from the strength methods and stretches, rotates and moves the
 * shared gradient to draw it. Offsets change where a fade sits and how far the content must scroll
 * before it shows.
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

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * a horizontal scroll view with a listener for scroll changes and configurable fading edges.
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    public interface ScrollListener {
        void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private final ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();
    /**
     * Both edges share the paint, matrix and shader, and setScale resets the matrix before each
     * use.
     */
    private Paint fadePaint;
    private Matrix fadeMatrix;
    private int fadeWidth;
    private Shader fadeShader;
    private int solidColor;
    private boolean leftFadingEdgeEnabled = false;
    private boolean rightFadingEdgeEnabled = false;
    /**
     * Moves the drawn fade inward from the visible edge by this many pixels.
     */
    private int leftFadingEdgeOffset = 0;
    private int rightFadingEdgeOffset = 0;
    /**
     * Subtracted from the scroll distance before the strength is computed, so the left fade starts
     * to ramp only after scrolling past this amount.
     */
    private int leftFadingEdgeShowingOffset = 0;
    private int rightFadingEdgeShowingOffset = 0;
    private ScrollListener scrollListener;

    public HorizontalScrollView(Context context) {
        super(context);

        init(context, null, null);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, null);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void initFadePaint() {
        if (fadePaint == null) {
            fadePaint = new Paint();
        }

        if (fadeMatrix == null) {
            fadeMatrix = new Matrix();
        }

        // A unit gradient from y 0 to 1 that dispatchDraw scales to the needed length; CLAMP keeps
        // the end colors beyond it. The OR sets alpha to 255 and the AND sets it to 0, keeping the
        // RGB, so the fade runs from opaque background to see-through.
        fadeShader = new LinearGradient(0, 0, 0, 1, solidColor | 0xff000000, solidColor & 0x00ffffff, Shader.TileMode.CLAMP);
        fadePaint.setShader(fadeShader);
        fadePaint.setXfermode(null);
    }

    private void init(Context context, AttributeSet attrs, Integer defStyle) {
        TypedArray a = null;

        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.HorizontalScrollView);
        } else if (defStyle != null) {
            a = context.obtainStyledAttributes(defStyle, AppStyleables.Styleables.HorizontalScrollView);
        }

        if (a != null) {
            // Index 0 is the solid color, with the transparent color resource as default; indices
            // 2 and 3 enable the left and right fades. With neither attrs nor a style, all three
            // keep their field defaults.
            solidColor = a.getColor(0, getResources().getColor(R.color.transparent));
            leftFadingEdgeEnabled = a.getBoolean(2, false);
            rightFadingEdgeEnabled = a.getBoolean(3, false);
        }

        if (a != null) {
            a.recycle();
        }

        // The same width sets the drawn fade, the platform fading edge length, and the scroll
        // distance over which strength ramps from 0 to 1.
        fadeWidth = resources.getDimension(R.dimen.horizontal_scrollview_fading_width);
        setFadingEdgeLength(fadeWidth);
        initFadePaint();

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }

    private boolean hasFadingEdges() {
        return rightFadingEdgeEnabled || leftFadingEdgeEnabled;
    }

    /**
     * draws the fading edges over the content, respecting the fading edge offsets.
     *
     * @param canvas the canvas to draw onto
     */
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);

        int paddingStart = getPaddingLeft();
        final int paddingEnd = getPaddingRight();
        final boolean hasClipPadding = isPaddingOffsetRequired();

        if (hasClipPadding) {
            paddingStart += getLeftPaddingOffset();
        }

        int offset = hasClipPadding ? getLeftPaddingOffset() : 0;
        // Edges are in scrolled content coordinates, so left follows getScrollX. With no clip
        // padding, width 300, no padding and scrollX 50, left is 50 and right is 350.
        int left = getScrollX() + paddingStart + offset;
        offset = hasClipPadding ? getBottomPaddingOffset() : 0;
        int right = getRight() + left - getLeft() - paddingEnd - paddingStart - offset;

        int fadeLeft = left + leftFadingEdgeOffset;
        int fadeRight = right - rightFadingEdgeOffset;

        if (hasClipPadding) {
            final int offsetEnd = getRightPaddingOffset();
            right += offsetEnd;
            fadeRight += offsetEnd;
        }

        int drawWidth = fadeWidth;

        boolean shouldPositionLeft = false;
        boolean shouldPositionRight = false;
        float leftStrength = 0.0f;
        float rightStrength = 0.0f;

        if (hasFadingEdges()) {
            // Contract the fade region if necessary
            if (fadeLeft + fadeWidth > fadeRight - fadeWidth) {
                // Example: fadeWidth 40, fadeLeft 0 and fadeRight 60 give 40 > 20, so each fade is
                // 30 wide and the two meet in the middle.
                drawWidth = (fadeRight - fadeLeft) / 2;
            }

            leftStrength = Math.max(0.0f, Math.min(1.0f, getLeftFadingEdgeStrength()));
            // A fade shorter than one pixel is skipped: drawWidth 40 at strength 0.02 gives 0.8,
            // so nothing is drawn.
            shouldPositionLeft = drawWidth * leftStrength > 1.0f;
            rightStrength = Math.max(0.0f, Math.min(1.0f, getRightFadingEdgeStrength()));
            shouldPositionRight = drawWidth * rightStrength > 1.0f;
        }

        if (shouldPositionLeft && leftFadingEdgeEnabled) {
            // The gradient is stretched to the length scaled by strength, so a half-strength fade
            // on a 40 pixel edge covers 20 pixels.
            fadeMatrix.setScale(1, drawWidth * leftStrength);
            fadeMatrix.postRotate(90);
            fadeMatrix.postTranslate(left, fadeLeft);
            fadeShader.setLocalMatrix(fadeMatrix);
            canvas.drawRect(left, fadeLeft, right, fadeLeft + drawWidth, fadePaint);
        }

        if (shouldPositionRight && rightFadingEdgeEnabled) {
            fadeMatrix.setScale(1, drawWidth * rightStrength);
            fadeMatrix.postRotate(270);
            fadeMatrix.postTranslate(left, fadeRight);
            fadeShader.setLocalMatrix(fadeMatrix);
            canvas.drawRect(left, fadeRight - drawWidth, right, fadeRight, fadePaint);
        }
    }

    public int getFadeWidth() {
        return fadeWidth;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        // With no child there is no content to fade.
        if (getChildCount() == 0) {
            return 0.0f;
        }

        final int length = fadeWidth;
        // Strength ramps with scroll distance, so fadeWidth 40 and scrollX 10 give 0.25. A showing
        // offset larger than the scroll gives a negative value, which dispatchDraw clamps to 0.
        final int left = getScrollX() - leftFadingEdgeShowingOffset;
        if (left < length) {
            return left / (float) length;
        }

        return 1.0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        if (getChildCount() == 0) {
            return 0.0f;
        }

        final int length = fadeWidth;
        final int right = getWidth() - getPaddingRight() - rightFadingEdgeShowingOffset;
        // How far the child extends past the visible right bound: width 300, no padding or offset,
        // child right 320 and scrollX 0 give 20, so strength is 0.5 with fadeWidth 40.
        final int childRight = getChildAt(0).getRight() - getScrollX() - right;
        if (childRight < length) {
            return childRight / (float) length;
        }

        return 1.0f;
    }

    /**
     * color of the "content" behind the fade
     *
     * @return the color of the area behind the fade (= solid color)
     */
    @Override
    public int getSolidColor() {
        return solidColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The call comes after super, so the listener sees the scroll position already applied.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setHorizontalScrollViewListener(ScrollListener shortcutDrawerListener) {
        // Only one listener is kept; a new one replaces it and null stops forwarding.
        scrollListener = shortcutDrawerListener;
    }

    public void setLeftFadingEdge(boolean fading) {
        // These setters do not invalidate, so a change shows on the next draw.
        leftFadingEdgeEnabled = fading;
    }

    public void setLeftFadingEdgeOffset(int offset) {
        leftFadingEdgeOffset = offset;
    }

    public void setLeftFadingEdgeShowingOffset(int offset) {
        leftFadingEdgeShowingOffset = offset;
    }

    public void setRightFadingEdge(boolean fading) {
        rightFadingEdgeEnabled = fading;
    }

    public void setRightFadingEdgeOffset(int offset) {
        rightFadingEdgeOffset = offset;
    }

    public void setRightFadingEdgeShowingOffset(int offset) {
        rightFadingEdgeShowingOffset = offset;
    }
}
