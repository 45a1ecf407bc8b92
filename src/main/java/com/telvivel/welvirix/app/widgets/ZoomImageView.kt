package com.telvivel.welvirix.app.widgets

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat

/**
 * View that extended [ImageView] to support zooming with pinch, and panning.
 * It also supports double tap to toggle between min zoom and zoomed state.
 */
class ZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private val zoomMatrix: Matrix = Matrix()
    private val matrixTranslation = PointF()
    private lateinit var matrixValues: FloatArray
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * Both scales start at 0, so isZoomed() is false until the first resetScale sets them.
     */
    private var minScale: Float = 0.toFloat()
    private var currentScale: Float = 0.toFloat()

    init {
        initialize()
    }

    private fun initialize() {
        // imageMatrix only takes effect with the MATRIX scale type.
        scaleType = ImageView.ScaleType.MATRIX
        matrixValues = FloatArray(9)
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        gestureDetector = GestureDetectorCompat(context, GestureListener())

        // Returning true consumes every event so both detectors see the whole gesture. Because of
        // this, the view's own onTouchEvent and click handling never run.
        setOnTouchListener { _, event ->
            updateTouchIntercept()
            scaleDetector!!.onTouchEvent(event)

            gestureDetector!!.onTouchEvent(event)
            true
        }
    }

    /**
     * Disallows the parent to intercept touch events while the image is zoomed, and allows it otherwise.
     */
    private fun updateTouchIntercept() {
        if (isZoomed()) {
            parent.requestDisallowInterceptTouchEvent(true)
        } else {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    private fun captureInitialScale() {
        minScale = getInitialScaleFactor()
    }

    private fun isZoomed(): Boolean {
        // An exact float comparison works because resetScale assigns minScale to currentScale
        // directly.
        return minScale != currentScale
    }

    /**
     * This method returns the scale at which the whole image fits in the view.
     * E.g. returned scale is applied to the drawable 1440px x 1208px and view measurements 1080px x 1920px. The
     * aspectImageRatio is 1.19 (1440/1208) and aspectViewRatio: 0.5625 (1080/1920).
     * Since 0.5625 (aspectViewRatio) <= 1.19 (aspectImageRatio) method returns scale: 1080 / 1440 = 0.75 (scale is based on view width).
     * If aspectViewRatio > aspectImageRatio the scale would be based on view height (view height / drawable height).
     *
     * @return factor by which image should be scaled to fit in the view.
     */
    private fun getInitialScaleFactor(): Float {
        // Without a drawable, a scale of 1 leaves the image unscaled.
        if (drawable == null) {
            return 1F
        }
        val aspectImageRatio = getDrawableWidth() / getDrawableHeight()
        // Before the first measure both sizes are 0, so the result is 0. onMeasure recomputes it
        // once real sizes arrive, because that state does not count as zoomed.
        val aspectViewRatio = viewWidth.toFloat() / viewHeight

        return if (aspectViewRatio > aspectImageRatio) {
            // Example: a 1920x1080 view (1.78) and a 500x1000 drawable (0.5) give 1080 / 1000 =
            // 1.08.
            viewHeight / getDrawableHeight()
        } else {
            viewWidth / getDrawableWidth()
        }
    }

    private fun applyScale() {
        // setScale replaces the whole matrix and drops any translation, so centerImage must run
        // afterwards.
        zoomMatrix.setScale(currentScale, currentScale)
    }

    /**
     * This method is translating view of the image to match it center with view center
     *
     * Example, given view size 1080px x 1920px, scaled size 1580 px x 2155 px and top left corner of scaled image [-20, -250],
     * the image is translated horizontally by 1080 px / 2 - (-20 px + 1580 px / 2) = -230 px and
     * vertically by 1920 px / 2 - (-250 px + 2155 px / 2) = 132.5 px
     */
    private fun centerImage() {
        fillMatrixTranslation()

        val contentCenterX = matrixTranslation.x + (getScaledWidth()) / 2f
        val viewCenterX = measuredWidth / 2f
        val contentCenterY = matrixTranslation.y + (getScaledHeight()) / 2f
        val viewCenterY = measuredHeight / 2f

        zoomMatrix.postTranslate(viewCenterX - contentCenterX, viewCenterY - contentCenterY)
    }

    /**
     * In this method we are checking if the image borders have moved out of their allowed position relative to the
     * view borders, which can occur with pinch zooming and panning, and translate the image back into place.
     */
    private fun clampTranslation() {
        fillMatrixTranslation()

        val translateX = computeClampOffset(
            matrixTranslation.x,
            viewWidth.toFloat(),
            getScaledWidth()
        )

        val translateY = computeClampOffset(
            matrixTranslation.y,
            viewHeight.toFloat(),
            getScaledHeight()
        )

        if (translateX != 0f || translateY != 0f) {
            zoomMatrix.postTranslate(translateX, translateY)
        }
    }

    /**
     * This method computes how much translation on current axis is needed to properly clamp the image.
     *
     * If clamp is needed towards negative axis (as example X < 0 and view is being cut on the left) this function will
     * return a positive number representing how much view is "out of borders" on current axis.
     *
     * If clamp is needed towards positive axis (if X > 0 and view is being cut on the right) this function will
     * return a negative number.
     */
    private fun computeClampOffset(
        trans: Float,
        viewSize: Float,
        contentSize: Float,
    ): Float {

        // when (contentSize > viewSize) minTrans will be negative and maxTrans will be 0;
        // otherwise (when contentSize <= viewSize) minTrans will be 0 and maxTrans will be positive or 0.
        val minTrans: Float
        val maxTrans: Float

        // Example: a 1080 view with 800 content allows translation from 0 to 280, so the image
        // stays inside the view rather than being centered.
        if (contentSize <= viewSize) {
            maxTrans = viewSize - contentSize
            minTrans = 0f
        } else {
            // Example: a 1080 view with 1580 content gives minTrans -500. A trans of -600 returns
            // 100, which brings the right edge back to the view border.
            minTrans = viewSize - contentSize
            maxTrans = 0f
        }

        if (trans < minTrans) {
            return -trans + minTrans
        }
        if (trans > maxTrans) {
            return -trans + maxTrans
        }

        return 0f
    }

    private fun fillMatrixTranslation() {
        // MTRANS_X and MTRANS_Y are the translation cells of the 3x3 matrix.
        zoomMatrix.getValues(matrixValues)
        matrixTranslation.x = matrixValues[Matrix.MTRANS_X]
        matrixTranslation.y = matrixValues[Matrix.MTRANS_Y]
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val viewWidth = measuredWidth
        val viewHeight = measuredHeight
        // The reset happens only on a size change, so repeated measure passes keep the user's
        // zoom.
        if (viewWidth != this.viewWidth || viewHeight != this.viewHeight) {
            this.viewWidth = viewWidth
            this.viewHeight = viewHeight
            // While zoomed, the current matrix is kept across resizes.
            if (hasDrawableSize() && !isZoomed()) {
                resetScale()
            }
        }
    }

    private fun getDrawableHeight(): Float {
        return drawable.intrinsicHeight.toFloat()
    }

    private fun getDrawableWidth(): Float {
        return drawable.intrinsicWidth.toFloat()
    }

    private fun hasDrawableSize(): Boolean {
        return drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Drawables without an intrinsic size keep the previous matrix.
        if (hasDrawableSize() && ::matrixValues.isInitialized) {
            resetOnDrawableChange()
        }
    }

    private fun resetOnDrawableChange() {
        resetScale()
    }

    private fun getScaledHeight(): Float {
        return (getDrawableHeight()) * currentScale
    }

    private fun getScaledWidth(): Float {
        return (getDrawableWidth()) * currentScale
    }

    private fun resetScale() {
        captureInitialScale()
        currentScale = minScale
        applyScale()
        centerImage()
        imageMatrix = zoomMatrix
    }

    private fun zoomAt(x: Float, y: Float) {
        // This is only reached from the unzoomed state, so dScale is always MAX_ZOOM_RATIO (3)
        // around the tap point.
        currentScale = MAX_ZOOM_RATIO * minScale
        val dScale = currentScale / minScale
        zoomMatrix.postScale(dScale, dScale, x, y)
        // Pulls the edges back after scaling around an off-center point.
        clampTranslation()
        imageMatrix = zoomMatrix
    }

    /**
     * Handles pinch scaling, keeping the scale between the minimal scale and [MAX_ZOOM_RATIO] times the minimal scale.
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val targetScale = currentScale * detector.scaleFactor

            // Pinching below the fitted scale snaps back to the fitted, centered image instead of
            // shrinking further.
            if (targetScale <= minScale) {
                resetScale()
            } else if ((targetScale / minScale) > MAX_ZOOM_RATIO) {
                // Do nothing since we reached maximum scaling
                return true
            } else {
                // This branch runs only for targets within (minScale, 3 x minScale]. Larger steps
                // are dropped whole, so the scale can stop short of the limit.
                currentScale = targetScale
                // Scaling about the focus point keeps the content under the fingers in place.
                zoomMatrix.postScale(
                    detector.scaleFactor,
                    detector.scaleFactor,
                    detector.focusX,
                    detector.focusY,
                )

                imageMatrix = zoomMatrix
            }

            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            if (currentScale == minScale) {
                resetScale()
            }
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (isZoomed()) {
                resetScale()
            } else {
                zoomAt(e.x, e.y)
            }
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Panning only happens while zoomed. GestureDetector reports distance as the previous
            // position minus the current one, hence the negation.
            if (isZoomed()) {
                zoomMatrix.postTranslate(-distanceX, -distanceY)
                clampTranslation()
                imageMatrix = zoomMatrix
            }
            return true
        }
    }

    companion object {
        /**
         * The limit is relative to the fitted scale, not an absolute scale.
         */
        private const val MAX_ZOOM_RATIO: Float = 3f
    }

}
