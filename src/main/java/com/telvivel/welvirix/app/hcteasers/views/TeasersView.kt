/*
 * A vertical RecyclerView for teasers, configured entirely in init: linear layout, a top margin on
 * the first row, and animations tuned for list diffs. Callers push new data through setItemModels,
 * which hands the list to the adapter for diffing.
 */
package com.telvivel.welvirix.app.hcteasers.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.android.release.R

class TeasersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {

            // Predictive animations let items that move in from off screen animate into place
            // during diff updates.
            override fun supportsPredictiveItemAnimations(): Boolean {
                return true
            }
        }

        // The dimension is truncated to whole pixels, so 12.7 becomes 12.
        addItemDecoration(TeaserItemDecoration(resources.getDimension(R.dimen.teaser_view_margin).toInt()))

        // With change animations off, an updated row is rebound in place instead of cross-fading
        // between two copies.
        itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }

        overScrollMode = View.OVER_SCROLL_NEVER
        // Neither children nor padding clip drawing, so shadows or overflowing content can extend
        // past the list's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    fun setItemModels(teaserModel: List<TeaserUiModel>) {
        (adapter as TeaserViewAdapter).submitList(teaserModel)
    }
}
