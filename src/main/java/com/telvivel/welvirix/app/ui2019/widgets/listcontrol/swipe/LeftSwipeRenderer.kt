/*
 * Paints what shows behind a row that is being swiped left. The strip uncovered at the row's right
 * side gets the model's background drawable or color. The icon sits at the right edge, inset by
 * the margin and centred vertically. Every position is derived from the row's own bounds plus the
 * swipe offset.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

class LeftSwipeRenderer : SwipeRenderer {

    override fun drawIcon(
        c: Canvas,
        margin: Float,
        itemView: View,
        swipeModel: SwipeModel?
    ) {
        // The icon's place is fixed and does not follow dX. Without an icon, nothing is drawn.
        val icon = swipeModel?.swipeIcon?.extract(itemView.context) as Drawable?
        if(icon != null) {
            val itemHeight = itemView.height
            val intrinsicHeight = icon.intrinsicHeight
            val intrinsicWidth = icon.intrinsicWidth
            // Example: a row 100 px high and an icon 40 px high give (100 - 40) / 2 = 30, so the
            // icon starts 30 px below the row top.
            val deleteIconMarginVertical = (itemHeight - intrinsicHeight) / 2
            val deleteIconTop = itemView.top + deleteIconMarginVertical
            // Example: row right 1080 and margin 32 give an icon right edge of 1048. A 40 px wide
            // icon then starts at 1008.
            val deleteIconRight = (itemView.right - margin).toInt()
            val deleteIconLeft = deleteIconRight - intrinsicWidth
            val deleteIconBottom = deleteIconTop + intrinsicHeight

            icon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
            icon.draw(c)
        }
    }

    override fun drawSwipeBackground(
        c: Canvas,
        dX: Float,
        dY: Float,
        margin: Float,
        itemView: View,
        swipeModel: SwipeModel?
    ) {
        val drawable = swipeModel?.swipeBackgroundDrawable?.extract(itemView.context) as Drawable?
        if (drawable != null) {
            // Example: right 1080, margin 32, dX -300 is within bounds, so newX = -268. The
            // drawable then spans 812 to 1112, trailing the row by the margin and running a margin
            // past its right edge.
            val newX = if (isWithinBounds(dX, itemView, margin)){
                dX.toInt() + margin.toInt()

            }else dX.toInt()
            val newLeft = itemView.right + newX
            val newTop = itemView.top + dY.toInt()
            val newBottom = itemView.bottom + dY.toInt()
            val newRight = itemView.right + margin.toInt()
            drawable.setBounds(newLeft, newTop, newRight, newBottom)
            drawable.draw(c)
        }
    }


    /**
     * True until the row's right edge has been dragged past x = 0. For example, right 1080 with dX
     * -1100 gives -20, which is false.
     */
    override fun isWithinBounds(dX: Float, itemView: View, margin: Float) =
        itemView.right + dX.toInt() > 0

    override fun drawBackgroundColor(c: Canvas, dX: Float, dY: Float, itemView: View, swipeModel: SwipeModel?) {
        val drawable = ColorDrawable()
        // A missing color falls back to 0, which a ColorDrawable paints fully transparent.
        drawable.color = swipeModel?.swipeBackgroundColor?.extract(itemView.context) as Int? ?: 0
        // The fill spans from the row's moved right edge back to its resting right edge. With dX
        // -300 and right 1080, that is 780 to 1080.
        val newLeft = itemView.right + dX.toInt()
        val newTop = itemView.top + dY.toInt()
        val newBottom = itemView.bottom + dY.toInt()
        val newRight = itemView.right + 0
        drawable.setBounds(newLeft, newTop, newRight, newBottom)
        drawable.draw(c)
    }


}
