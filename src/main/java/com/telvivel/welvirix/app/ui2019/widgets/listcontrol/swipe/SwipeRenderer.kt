/*
 * Defines how one swipe direction paints behind a row: a background sized from the swipe offset,
 * then an icon. drawContent chooses between the drawable and color backgrounds.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import android.graphics.Canvas
import android.view.View

interface SwipeRenderer {

    fun drawIcon(
        c: Canvas,
        margin: Float,
        itemView: View,
        swipeModel: SwipeModel?
    )

    fun drawSwipeBackground(c: Canvas, dX: Float, dY: Float, margin: Float, itemView: View, swipeModel: SwipeModel?)

    /**
     * Tells the background drawable whether to shift its moving edge by the margin.
     */
    fun isWithinBounds(dX: Float, itemView: View, margin: Float): Boolean

    // Draws the background drawable if there is one, otherwise the background color, then the icon
    fun drawContent(
        c: Canvas,
        dX: Float,
        dY: Float,
        itemView: View,
        margin: Float,
        swipeModel: SwipeModel?
    ) {
        if (swipeModel?.swipeBackgroundDrawable != null)
            drawSwipeBackground(c, dX, dY, margin, itemView, swipeModel)
        else
            drawBackgroundColor(c, dX, dY, itemView, swipeModel)

        drawIcon(c, margin, itemView, swipeModel)
    }

    /**
     * Used when the model has no background drawable.
     */
    fun drawBackgroundColor(c: Canvas, dX: Float, dY: Float, itemView: View, swipeModel: SwipeModel?)

}
