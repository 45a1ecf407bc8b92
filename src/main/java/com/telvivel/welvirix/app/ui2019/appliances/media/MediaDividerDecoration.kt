package com.telvivel.welvirix.app.ui2019.appliances.media

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider between the video tiles of the media list: one full-width line under every tile but the
 * last, so the list ends without a closing line.
 */
class MediaDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // One drawable is reused for every divider, so its bounds are reset before each draw.
            divider.setBounds(0, child.bottom - divider.intrinsicHeight, parent.width, child.bottom)
            divider.draw(c)
        }
    }
}
