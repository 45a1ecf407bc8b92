/*
 * Displays a drawable through a matrix made of two parts: baseMatrix fits the image into the
 * padded view size, and zoomMatrix accumulates pinch, double-tap and pan changes on top of it.
 * onTouchEvent feeds the scale detector and the gesture detector, whose callbacks call zoomBy or
 * translate zoomMatrix. Every change goes through applyMatrix, which combines both matrices,
 * shifts the image to cover or centre in the view and sets the image matrix. currentZoom mirrors
 * the scale held in zoomMatrix and is the value that isZoomed and the listener read. fitImage runs
 * again whenever the drawable or the size changes.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose image can be zoomed with two fingers or a double tap and panned while
 * zoomed. The image is fitted into the view at zoom 1; zoom is kept between MIN_ZOOM and MAX_ZOOM.
 * A single tap is a click (and is reported to the listener), so the view can be selected.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Callbacks for zoom changes, reached edges while panning and single taps. Every callback has
     * an empty default, so listeners implement only what they need.
     */
    public interface OnTouchImageViewListener {
        default void onZoomChanged() {
        }

        default void onZoomStateChanged(boolean isOverZoomed, boolean canDoubleTapZoomIn, boolean canDoubleTapZoomOut,
                boolean isAtLeastMinimumZoomed) {
        }

        default void onEdgeReached(boolean isLeftEdgeReached, boolean isRightEdgeReached,
                boolean isTopEdgeReached, boolean isBottomEdgeReached) {
        }

        default void onSingleTap() {
        }
    }

    /**
     * Zoom limits are relative to the fitted image, not to pixel size: 1 shows the whole fitted
     * image, 4 shows it four times larger.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF imageRect = new RectF();

    /**
     * Mirrors the scale applied in zoomMatrix; zoomBy and resetZoom change the two together.
     */
    private float currentZoom = 1f;
    private boolean scalingEnabled = true;
    /**
     * Reset on every ACTION_DOWN, so the unzoomed swipe edge callback fires at most once per
     * gesture.
     */
    private boolean edgeReportedInGesture;
    private OnTouchImageViewListener listener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                // performClick lets the view's click listener and accessibility services see the
                // tap.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!scalingEnabled) {
                    return false;
                }
                // A double tap toggles: when zoomed at any level it resets to 1, otherwise it
                // zooms around the tap point, and the factor DOUBLE_TAP_ZOOM / currentZoom makes
                // the target absolute (2.5 / 1 = 2.5).
                if (isZoomed()) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM / currentZoom, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed()) {
                    // At zoom 1 the whole image shows, so a horizontal swipe reports the edge it
                    // pulls towards, once per gesture.
                    if (listener != null && !edgeReportedInGesture && Math.abs(distanceX) > Math.abs(distanceY)) {
                        edgeReportedInGesture = true;
                        // distanceX is the previous position minus the current one, so a negative
                        // value means the finger moved right, pulling towards the left edge.
                        listener.onEdgeReached(distanceX < 0, distanceX > 0, false, false);
                    }
                    return false;
                }
                // Scroll distances run opposite to the finger, hence the negation; applyMatrix
                // then limits the pan.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    public void setScalingEnabled(boolean enabled) {
        this.scalingEnabled = enabled;
    }

    public boolean isScalingEnabled() {
        return scalingEnabled;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public boolean isZoomed() {
        return currentZoom > MIN_ZOOM;
    }

    /**
     * Zooms to the given factor around the centre of the view.
     */
    public void setZoom(float zoom) {
        // The factor is relative to the current zoom: going from 2 to setZoom(3) applies 1.5, and
        // zoomBy still clamps the result to the limits.
        zoomBy(zoom / currentZoom, getWidth() / 2f, getHeight() / 2f);
    }

    public void resetZoom() {
        // Clearing zoomMatrix also drops any pan, because translations accumulate there too.
        zoomMatrix.reset();
        currentZoom = 1f;
        applyMatrix();
        notifyZoomChanged();
    }

    /**
     * Resets zoom and pan, and fits the image into the view again.
     */
    public void reset() {
        fitImage();
        resetZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable needs its own fit; the current zoomMatrix and currentZoom are kept.
        fitImage();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            edgeReportedInGesture = false;
        }
        boolean handled = false;
        // The scale detector sees events only while scaling is enabled; the gesture detector
        // always runs, so taps and unzoomed swipes still work.
        if (scalingEnabled) {
            handled = scaleDetector.onTouchEvent(event);
        }
        handled |= gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so a parent that scrolls cannot take
        // a pan as its own swipe.
        if (isZoomed()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The target is clamped and only the remaining ratio is applied: at zoom 3, a pinch factor
        // of 2 targets 6, which is clamped to 4, so 4/3 is applied. A factor that changes nothing
        // returns early without notifying the listener.
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentZoom * factor));
        float applied = target / currentZoom;
        if (applied == 1f) {
            return;
        }
        currentZoom = target;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
        notifyZoomChanged();
    }

    private void fitImage() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // ScaleToFit.CENTER scales uniformly so the whole image fits the padded width and height,
        // and centres it within that size.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
    }

    /**
     * Keeps the zoomed image covering the view (no empty border while panning) and reports the
     * edges reached.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(imageRect);
            // correction returns the shift that centres the mapped image on an axis where it is no
            // larger than the view, and otherwise closes any gap at either end.
            float dx = correction(imageRect.left, imageRect.right, getWidth());
            float dy = correction(imageRect.top, imageRect.bottom, getHeight());
            if (dx != 0 || dy != 0) {
                // The shift is written into zoomMatrix as well, so the next gesture starts from
                // the corrected position instead of building on the overshoot.
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
                imageRect.offset(dx, dy);
            }
            // Edges are reported here only while zoomed; at zoom 1 onScroll reports them instead.
            if (listener != null && isZoomed()) {
                listener.onEdgeReached(imageRect.left >= 0, imageRect.right <= getWidth(),
                        imageRect.top >= 0, imageRect.bottom <= getHeight());
            }
        }
        setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            // Example: an image 300 wide starting at 50 in a 400 view gives (400 - 300) / 2 - 50 =
            // 0, already centred; starting at 0 it gives 50.
            return (size - length) / 2f - start;
        }
        // The image is larger than the view here: a start of 30 leaves a gap on the left, so the
        // shift is -30; an end short of the view size shifts right by the gap.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void notifyZoomChanged() {
        if (listener != null) {
            listener.onZoomChanged();
            // Because zoom is clamped to MIN_ZOOM..MAX_ZOOM, the over-zoom flag is false and the
            // last flag true; canDoubleTapZoomIn is true only at zoom 1, and canDoubleTapZoomOut
            // whenever the view is zoomed.
            listener.onZoomStateChanged(currentZoom > MAX_ZOOM, !isZoomed(),
                    currentZoom > MIN_ZOOM, currentZoom >= MIN_ZOOM);
        }
    }
}
