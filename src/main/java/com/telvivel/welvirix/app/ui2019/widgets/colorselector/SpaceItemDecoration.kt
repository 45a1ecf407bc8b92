/*
 * Sets item spacing for a horizontal list. The first item gets the outer offset on the left, and
 * every item but the last gets the gap on its right. Example with 3 items, gap 8 and outer 0:
 * rights are 8, 8, 0.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val outerItemOffset: Int, private val spaceBetween: Int, private val marginTop: Int, private val marginBottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // A view without an adapter position returns -1 here, and it then gets the gap on its
        // right.
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        when {
            position == 0 -> outRect.left = outerItemOffset
        }

        outRect.top = marginTop
        outRect.bottom = marginBottom
        outRect.right = if (position < itemCount -1) spaceBetween else outerItemOffset
    }

}
