/*
 * Extends ListView to paint its own vertical fading edges in a chosen color over the drawn rows,
 * and can add one-unit-high separator views as a header, a footer or both. init reads the color
 * and separator flags and builds a vertical gradient shader that runs from opaque to transparent.
 * On every draw, dispatchDraw scales and places that one shader for each edge.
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
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ListView extends android.widget.ListView {

    /**
     * Color of the fade. Only its RGB is used, because the gradient forces full and zero alpha. It
     * stays 0 without attributes, which gives a black fade.
     */
    int fadeColor;

    /**
     * Fade height in pixels, from resources.toPixels(20).
     */
    int fadingEdgeLength;
    Paint paint;
    Shader shader;
    Matrix matrix;

    private final ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();

    public ListView(Context context) {
        super(context);
        init(null, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, null);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, Integer defStyle) {
        boolean headerSeparator = false;
        boolean footerSeparator = false;

        TypedArray array = null;
        if (attrs != null) {
            array = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.ListView);
        } else if (defStyle != null) {
            array = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.ListView);
        }
        if (array != null) {
            fadeColor = array.getColor(0, getResources().getColor(R.color.transparent));
            // only the first set flag applies: both, footer, header
            if (array.getBoolean(3, false)) {
                headerSeparator = footerSeparator = true;
            } else if (array.getBoolean(2, false)) {
                footerSeparator = true;
            } else if (array.getBoolean(1, false)) {
                headerSeparator = true;
            }
        }
        if (array != null) {
            array.recycle();
        }

        // Sets a transparent cache color hint and turns off over-scroll.
        setCacheColorHint(getResources().getColor(R.color.transparent));
        setOverScrollMode(OVER_SCROLL_NEVER);

        fadingEdgeLength = resources.toPixels(20);

        paint = new Paint();
        // Gradient over a unit height, from fadeColor at full alpha to the same RGB at zero alpha;
        // for 0x80FFFFFF that is 0xFFFFFFFF to 0x00FFFFFF. CLAMP keeps the transparent end beyond
        // the unit, and dispatchDraw stretches it with the matrix.
        shader = new LinearGradient(0, 0, 0, 1, fadeColor | 0xFF000000, fadeColor & 0x00FFFFFF, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setXfermode(null);
        matrix = new Matrix();

        // One params object serves both separators: full width and toPixels(1) high. Both are
        // added as selectable, with no data.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                resources.toPixels(1));
        if (headerSeparator) {
            View separatorTop = new View(getContext());
            separatorTop.setLayoutParams(layoutParams);
            addHeaderView(separatorTop, null, true);
        }

        if (footerSeparator) {
            View separatorBottom = new View(getContext());
            separatorBottom.setLayoutParams(layoutParams);
            addFooterView(separatorBottom, null, true);
        }
    }

    /**
     * Draws after the rows so the fade covers them. The rectangle bounds are in scrolled
     * coordinates and come from the padding plus any padding offsets.
     */
    @Override
    protected void dispatchDraw(@NonNull
                                Canvas canvas) {
        super.dispatchDraw(canvas);

        int scrollX = this.getScrollX();
        int scrollY = this.getScrollY();

        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();

        int left = scrollX + (this.isPaddingOffsetRequired() ? this.getLeftPaddingOffset() + pl : pl);
        int right = scrollX + getRight() - getLeft() - pr
                + (this.isPaddingOffsetRequired() ? this.getRightPaddingOffset() : 0);

        int top = scrollY + (this.isPaddingOffsetRequired() ? this.getTopPaddingOffset() + pt : pt);
        int bottom = scrollY + getBottom() - getTop() - pb;

        int top_length = fadingEdgeLength;
        int bottom_length = fadingEdgeLength;

        boolean fadeTop = false;
        boolean fadeBottom = false;

        if (this.isVerticalFadingEdgeEnabled()) {

            // When the two fades would overlap, each is cut to half the content height. With top
            // 0, bottom 30 and length 20, each becomes 15.
            if (top + fadingEdgeLength > bottom - fadingEdgeLength) {
                top_length = (bottom - top) / 2;
                bottom_length = top_length;
            }
            // Strengths are clamped to 0..1, and an edge is drawn only if its gradient spans more
            // than one pixel. Strength 0.5 with length 20 gives a 10-pixel gradient, and the rest
            // of the rectangle stays transparent.
            float topStrength = Math.max(0, Math.min(1, this.getTopFadingEdgeStrength()));
            float bottomStrength = Math.max(0, Math.min(1, this.getBottomFadingEdgeStrength()));
            fadeTop = (topStrength * fadingEdgeLength) > 1;
            fadeBottom = (bottomStrength * fadingEdgeLength) > 1;

            if (fadeTop) {
                matrix.setScale(1, topStrength * fadingEdgeLength);
                matrix.postTranslate(left, top);
                shader.setLocalMatrix(matrix);
                canvas.drawRect(left,
                        top,
                        right,
                        top + top_length,
                        paint);
            }

            if (fadeBottom) {
                matrix.setScale(1, bottomStrength * fadingEdgeLength);
                // The rotation flips the gradient so it fades upward from the bottom. It also
                // mirrors x, which the vertical gradient does not depend on.
                matrix.postRotate(180);
                matrix.postTranslate(left, bottom);
                shader.setLocalMatrix(matrix);
                canvas.drawRect(left,
                        bottom - bottom_length,
                        right,
                        bottom,
                        paint);
            }
        }
    }

}
