/*
 * Draws dividers over the list's visible children. A full-width line sits at the top of the first
 * child and another at the bottom of the last. Each child before the last also gets a line along
 * its bottom, inset from the left.
 */
package com.telvivel.welvirix.app.model.easy_start

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R

class EasyStartItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Without this check, first() and last() would throw on an empty list.
        if (parent.childCount == 0) {
            return
        }
        var child = parent.children.first()
        divider.setBounds(0, child.top, parent.width, child.top + divider.intrinsicHeight)
        divider.draw(c)

        child = parent.children.last()
        divider.setBounds(0, child.bottom - divider.intrinsicHeight, parent.width, child.bottom)
        divider.draw(c)

        // The loop stops before the last child, so that child keeps only its full-width line. With
        // three children, i runs 0 and 1, giving two inset lines.
        for (i in 0 until parent.childCount - 1) {
            child = parent.getChildAt(i)
            // The space_m dimension becomes the left inset in whole pixels.
            val offset = parent.context.resources.getDimension(R.dimen.space_m).toInt()

            divider.setBounds(
                offset,
                child.bottom - divider.intrinsicHeight,
                parent.width,
                child.bottom
            )
            divider.draw(c)

        }
    }
}
