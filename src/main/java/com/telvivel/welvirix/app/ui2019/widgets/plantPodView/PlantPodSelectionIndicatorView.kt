/*
 * Overlays its children and cuts a hole, shaped like a drawable, over a target child. The target
 * is named by a styled attribute. In onDraw, the view finds and caches the target and scales the
 * hole drawable to the target's size. It then draws that bitmap at the target's offset with a
 * DST_OUT paint, which erases those pixels. Nothing is drawn until setHoleShapeDrawable has
 * supplied a drawable and the target is found and visible.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.android.release.R

class PlantPodSelectionIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var holeShapeDrawable: Drawable? = null
    private var targetView: ImageView? = null
    private var viewLocation = IntArray(2)
    private var targetLocation = IntArray(2)
    private val targetViewId: Int

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.PlantPodSelectionIndicatorView,
            0, 0
        )
        // A hardware layer keeps DST_OUT erasing within this view's own layer rather than through
        // to whatever lies beneath the window.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Drawing with this paint erases the covered pixels, cutting a hole into the view
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // Index 1 of the styleable holds the target id; it falls back to 0 when the attribute is
        // absent.
        targetViewId = styledAttributes.getResourceId(1, 0)
        styledAttributes.recycle()
    }

    /**
     * A BitmapDrawable is reused only when its size already matches. Otherwise the drawable is
     * rendered into a new ARGB bitmap of the requested size, so a fresh bitmap is allocated on
     * each call.
     */
    private fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap? {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (width == bitmap.width && height == bitmap.height) return bitmap
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        // The target is cached after the first successful lookup, which searches this view's own
        // hierarchy.
        targetView = targetView ?: findViewById(targetViewId)

        val targetView = targetView
        val holeDrawable = holeShapeDrawable

        if (targetView == null || holeDrawable == null) return
        // A hidden or gone target gets no hole.
        if (targetView.visibility != VISIBLE) return

        val bitmap = drawableToBitmap(holeDrawable, targetView.width, targetView.height)

        // Both positions are taken in window coordinates. For example, if this view is at
        // (100,200) and the target is at (130,260), the hole is drawn at (30,60).
        getLocationInWindow(viewLocation)
        targetView.getLocationInWindow(targetLocation)

        // Position of the target view relative to this view
        val x = (targetLocation[0] - viewLocation[0]).toFloat()
        val y = (targetLocation[1] - viewLocation[1]).toFloat()
        canvas.drawBitmap(bitmap!!, x, y, paint)
    }

    /**
     * This only stores the drawable and does not trigger a redraw, so the hole appears on the next
     * onDraw.
     */
    fun setHoleShapeDrawable(drawableResId: Int) {
        holeShapeDrawable = ContextCompat.getDrawable(context, drawableResId)
    }
}
