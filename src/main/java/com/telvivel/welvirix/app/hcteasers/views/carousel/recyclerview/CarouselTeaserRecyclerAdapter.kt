/*
 * Shows the carousel entries as square cards, diffing submitted lists with the entry callback and
 * sizing each card when its holder is created.
 */
package com.telvivel.welvirix.app.hcteasers.views.carousel.recyclerview

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.IconCardBinding
import teaser.carousel.CarouselTeaserRecyclerEntryModel

/**
 * An Adapter that maps [CarouselTeaserRecyclerEntryModel]s to [CarouselTeaserEntryViewHolder].
 */
class CarouselTeaserRecyclerAdapter : ListAdapter<CarouselTeaserRecyclerEntryModel, RecyclerView.ViewHolder>(CarouselTeaserDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        // Holders of other types are left unbound.
        when (holder) {
            is CarouselTeaserEntryViewHolder -> holder.bind(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating against the parent without attaching gives the root layout params that the
        // sizing step then edits.
        val binding = IconCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // viewType is ignored; every holder is an entry card.
        return createEntryViewHolder(binding)
    }

    private fun createEntryViewHolder(binding: IconCardBinding): CarouselTeaserEntryViewHolder {
        val holder = CarouselTeaserEntryViewHolder(binding)

        with(holder.itemView) {
            // Width is computed once per holder from the current display metrics; the card is
            // square, so height takes the same value.
            val calculatedItemWidth = calculateItemWidth(resources)

            layoutParams.let {
                it.width = calculatedItemWidth
                it.height = calculatedItemWidth
            }
        }
        return holder
    }

    /**
     * Calculates the item width as 62% of the screen width, kept between 180dp and 280dp.
     */
    private fun calculateItemWidth(resources: Resources): Int {
        val servicesItemWidthBaseDp = 180
        val servicesItemWidthMaxDp = 280
        val servicesItemWidthScale = 0.62

        val density = resources.displayMetrics.density
        // Screen width in dp, e.g. 720 px at density 2.0 gives 360 dp; 62% is 223.2 dp, inside the
        // range, so the card is 446 px wide.
        val screenWidth = resources.displayMetrics.widthPixels / density
        val targetWidth = screenWidth * servicesItemWidthScale
        return when {
            targetWidth < servicesItemWidthBaseDp -> (servicesItemWidthBaseDp * density).toInt()
            targetWidth > servicesItemWidthMaxDp -> (servicesItemWidthMaxDp * density).toInt()
            else -> (targetWidth * density).toInt()
        }
    }
}
