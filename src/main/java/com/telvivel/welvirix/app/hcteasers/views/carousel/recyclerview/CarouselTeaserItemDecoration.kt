/*
 * Spaces carousel cards: an outer offset before the first and after the last, one gap after each
 * other card, and top and bottom margins on all of them.
 */
package com.telvivel.welvirix.app.hcteasers.views.carousel.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ItemDecoration] for adding spaces before, between and after the [CarouselTeaserEntryViewHolder]s.
 */
class CarouselTeaserItemDecoration(
    private val outerItemOffset: Int,
    private val spaceBetween: Int,
    private val marginTop: Int,
    private val marginBottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemPosition == 0) {
            outRect.left = outerItemOffset
        }

        outRect.top = marginTop
        outRect.bottom = marginBottom

        // With 3 items, positions 0 and 1 get spaceBetween on the right and position 2 gets
        // outerItemOffset; a view without an adapter position (-1) gets spaceBetween.
        outRect.right = if (itemPosition < itemCount - 1) {
            spaceBetween
        } else {
            outerItemOffset
        }
    }
}
