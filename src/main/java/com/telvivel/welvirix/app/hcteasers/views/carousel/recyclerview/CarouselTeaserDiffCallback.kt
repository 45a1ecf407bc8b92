/*
 * Tells the carousel's ListAdapter that two entries are one item when their ids match, and that it
 * need not rebind when title and both image URLs match.
 */
package com.telvivel.welvirix.app.hcteasers.views.carousel.recyclerview

import androidx.recyclerview.widget.DiffUtil
import teaser.carousel.CarouselTeaserRecyclerEntryModel

/**
 * Callback for comparing the contents and identity of given [CarouselTeaserRecyclerEntryModel]s.
 */
class CarouselTeaserDiffCallback : DiffUtil.ItemCallback<CarouselTeaserRecyclerEntryModel>() {
    /**
     * Other fields, such as the click action, are not compared.
     */
    override fun areContentsTheSame(oldItem: CarouselTeaserRecyclerEntryModel, newItem: CarouselTeaserRecyclerEntryModel) =
        oldItem.title == newItem.title &&
            oldItem.mainImageUrl == newItem.mainImageUrl &&
            oldItem.brandImageUrl == newItem.brandImageUrl

    override fun areItemsTheSame(oldItem: CarouselTeaserRecyclerEntryModel, newItem: CarouselTeaserRecyclerEntryModel) = oldItem.id == newItem.id
}
