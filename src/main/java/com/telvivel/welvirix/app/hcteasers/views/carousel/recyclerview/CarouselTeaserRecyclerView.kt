/*
 * Sets itself up as a horizontal carousel of entry cards, with its own adapter, spacing and no
 * over-scroll effect, and hands new entry lists to that adapter.
 */
package com.telvivel.welvirix.app.hcteasers.views.carousel.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import teaser.carousel.CarouselTeaserRecyclerEntryModel

/**
 * A RecyclerView that contains a [CarouselTeaserRecyclerAdapter] with a [CarouselTeaserItemDecoration],
 * and a layout manager which enables horizontal scrolling across items.
 */
class CarouselTeaserRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = CarouselTeaserRecyclerAdapter()
        // Horizontal and not reversed; predictive item animations are switched on so list updates
        // can animate.
        layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun supportsPredictiveItemAnimations() = true
        }
        // The same dimension gives the outer offsets and the gaps, so edges and gaps are equal.
        addItemDecoration(
            CarouselTeaserItemDecoration(
                outerItemOffset = resources.getDimension(R.dimen.dashboard_margin).toInt(),
                spaceBetween = resources.getDimension(R.dimen.dashboard_margin).toInt(),
                marginTop = resources.getDimension(R.dimen.dashboard_margin_top).toInt(),
                marginBottom = resources.getDimension(R.dimen.dashboard_margin_bottom).toInt()
            )
        )
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

    /**
     * ListAdapter diffs the new list against the current one off the main thread; passing the same
     * list instance again is ignored.
     */
    fun setCarouselTeasers(carouselTeaserViewEntryList: List<CarouselTeaserRecyclerEntryModel>) {
        (adapter as CarouselTeaserRecyclerAdapter).submitList(carouselTeaserViewEntryList)
    }
}
