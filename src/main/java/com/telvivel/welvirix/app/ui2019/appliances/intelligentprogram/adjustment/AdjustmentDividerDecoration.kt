/*
 * Draws horizontal dividers over a RecyclerView's children after they are drawn. The first child
 * gets a full-width line along its top edge and the last child a full-width line along its bottom
 * edge. Every other child gets a line along its bottom edge, inset from the left.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R

class AdjustmentDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // With no children there is no first or last view, and first() or last() would throw on
        // the empty sequence.
        if(parent.childCount == 0) return

        // the first view will draw the top divider
        with (parent.children.first()) {
            // The bounds sit inside the first child, reaching down from its top by the drawable's
            // intrinsic height.
            divider.setBounds(0,top,parent.width, top + divider.intrinsicHeight)
        }.also { divider.draw(c) }

        // the last view will draw the bottom divider
        with (parent.children.last()) {
            divider.setBounds(0, bottom - divider.intrinsicHeight, parent.width, bottom)
        }.also { divider.draw(c) }

        // all other views will then draw their bottom divider
        for (i in 0 until parent.childCount - 1) {
            with(parent.getChildAt(i)) {
                // The left edge is inset by the space_m dimension, which is read again on each
                // pass. With one child this loop does not run.
                divider.setBounds(
                    parent.context.resources.getDimension(R.dimen.space_m).toInt(),
                    bottom - divider.intrinsicHeight,
                    parent.width,
                    bottom
                )
            }.also { divider.draw(c) }
        }
    }
}
