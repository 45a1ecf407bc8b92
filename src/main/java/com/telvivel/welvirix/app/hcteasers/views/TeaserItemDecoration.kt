/*
 * Adds a top inset of the given margin above the first row of the list only. Every other row gets
 * no top offset.
 */
package com.telvivel.welvirix.app.hcteasers.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class TeaserItemDecoration(private val teaserViewMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)
        // Views that are being removed or are not yet bound have no adapter position, so their
        // offsets are left as passed in.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // Only the top edge is set. Left, right and bottom keep whatever value outRect already
        // holds.
        outRect.top = if (position == 0) teaserViewMargin else 0
    }
}
