/*
 * Paints what shows behind a row that is being swiped right. It mirrors the left-swipe renderer:
 * the strip uncovered at the row's left side gets the model's background drawable or color. The
 * icon is placed one margin in from the row's left edge and centred vertically.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

class RightSwipeRenderer : SwipeRenderer {
    override fun drawIcon(c: Canvas, margin: Float, itemView: View, swipeModel: SwipeModel?) {
        val leftIcon = swipeModel?.swipeIcon?.extract(itemView.context) as Drawable?
        if(leftIcon != null) {
            // Example: a 100 px row and a 40 px icon leave 30 px above and below it.
            val deleteIconMarginVertical = (itemView.height - leftIcon.intrinsicHeight) / 2
            val deleteIconTop = itemView.top + deleteIconMarginVertical
            val deleteIconBottom = deleteIconTop + leftIcon.intrinsicHeight
            // Example: left 0 and margin 32 with a 40 px icon give bounds 32 to 72.
            val deleteIconLeft = itemView.left + margin.toInt()
            val deleteIconRight = itemView.left + margin.toInt() + leftIcon.intrinsicWidth

            leftIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
            leftIcon.draw(c)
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
            // Example: left 0, width 1080, margin 32, dX 300 is within bounds, so newX = 268. The
            // drawable then spans -32 to 268.
            val newX = if (isWithinBounds(dX, itemView, margin)) dX.toInt() - margin.toInt() else dX.toInt()
            val newLeft = itemView.left - margin.toInt()
            val newTop = itemView.top + dY.toInt()
            val newBottom = itemView.bottom + dY.toInt()
            val newRight = itemView.left + newX
            drawable.setBounds(newLeft, newTop, newRight, newBottom)
            drawable.draw(c)
        }
    }

    /**
     * Example: left 0, width 1080 and margin 32 give a limit of 1176, so dX 300 counts as within
     * bounds.
     */
    override fun isWithinBounds(dX: Float, itemView: View, margin: Float): Boolean =
        itemView.left + dX.toInt() < itemView.width + margin.toInt() * 3

    override fun drawBackgroundColor(c: Canvas, dX: Float, dY: Float, itemView: View, swipeModel: SwipeModel?) {
        val drawable = ColorDrawable()
        // A missing color falls back to 0, which a ColorDrawable paints fully transparent.
        drawable.color = swipeModel?.swipeBackgroundColor?.extract(itemView.context) as Int? ?: 0
        val newLeft = itemView.left + 0
        val newTop = itemView.top + dY.toInt()
        val newBottom = itemView.bottom + dY.toInt()
        // The fill spans from the row's resting left edge to its moved left edge. With dX 300 that
        // is 0 to 300.
        val newRight = itemView.left + dX.toInt()
        drawable.setBounds(newLeft, newTop, newRight, newBottom)
        drawable.draw(c)
    }


}
