/*
 * Horizontal list of preview cards backed by its own ContentPreviewViewAdapter. Callers pass data
 * through setItemModels, and the adapter's diffing updates the rows. The init block sets a small
 * top padding, a horizontal linear layout with predictive animations, spacing around items, and an
 * item animator without change animations. It also turns off nested scrolling and overscroll.
 */
package com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.telvivel.welvirix.android.release.R

class ContentPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {
    init {
        setPadding(0, context.resources.getDimension(R.dimen.space_xs).toInt(), 0, 0)
        adapter = ContentPreviewViewAdapter()
        layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun supportsPredictiveItemAnimations() = true
        }
        addItemDecoration(ItemSpacingDecoration(
            firstItemOffset = resources.getDimension(R.dimen.space_m).toInt(),
            spaceBetween = resources.getDimension(R.dimen.space_m).toInt(),
            marginTop = resources.getDimension(R.dimen.space_s).toInt(),
            marginBottom = resources.getDimension(R.dimen.space_m).toInt()))
        val animator: SimpleItemAnimator = DefaultItemAnimator()
        // With change animations off, an item whose contents changed is rebound in place instead
        // of cross-faded.
        animator.setSupportsChangeAnimations(false)
        itemAnimator = animator
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * The cast depends on the adapter set in init; assigning a different adapter would make it
     * throw.
     */
    fun setItemModels(contentPreviewItemModels: List<ContentPreviewItemModel>) {
        (adapter as ContentPreviewViewAdapter).submitList(contentPreviewItemModels)
    }

    class ItemSpacingDecoration(
        private val firstItemOffset: Int,
        private val spaceBetween: Int,
        private val marginTop: Int,
        private val marginBottom: Int
    ) : ItemDecoration() {
        /**
         * Every item gets space_m on its right, the last one included, while the left offset goes
         * only where getChildAdapterPosition returns 0.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            // For a view no longer bound to an adapter position the position is -1, so it gets no
            // left offset.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = firstItemOffset
            }
            outRect.right = spaceBetween
            outRect.top = marginTop
            outRect.bottom = marginBottom
        }
    }
}
