/*
 * Paints the divider over the content, across the full list width, at the top of the first visible
 * row and at the bottom of every visible row.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider in each item view and the top of the list
 */
class ListDividerDecoration(private val divider: Drawable) :
    RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // With no children, first() would throw, so nothing is drawn.
        if (parent.childCount == 0) return

        val firstView = parent.children.first()
        divider.setBounds(0, firstView.top, parent.width, firstView.top + divider.intrinsicHeight)
        divider.draw(c)

        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            // The divider sits inside the row: with a 2 px divider and a row bottom at 120, its
            // bounds run from 118 to 120.
            divider.setBounds(0, child.bottom - divider.intrinsicHeight,
                              parent.width, child.bottom)

            divider.draw(c)
        }
    }

}
