/*
 * Paints the divider drawable across the full RecyclerView width over the bottom edge of every
 * attached child except the last, after the children are drawn so it sits on top of them.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom item decorator for separators between items.
 * @param divider drawable for separator
 */
class ListDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        if (parent.childCount == 0) {
            return
        }
        val childRight = parent.width
        val dividerLastViewPos = parent.childCount - 1
        for (child: Int in 0 until dividerLastViewPos) {
            // get child view
            val childView = parent.getChildAt(child)

            // The divider overlaps the child's own bottom edge: a child ending at y=200 with a
            // 2px-high drawable gets bounds 198 to 200.
            val top: Int = childView.bottom - divider.intrinsicHeight
            val bottom: Int = childView.bottom
            divider.setBounds(0, top, childRight, bottom)
            divider.draw(c)
        }
    }
}
