/*
 * Compares teaser UI models for list diffing: rows are treated as the same item when their ids
 * match, and as unchanged when both sides are the same teaser kind and their visible fields are
 * equal. Each teaser kind has its own set of compared fields.
 */
package com.telvivel.welvirix.app.hcteasers.views

import androidx.recyclerview.widget.DiffUtil
import teaser.carousel.CarouselTeaserEntry
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import app.teasers.TeaserModel as StandardTeaserEntry
import app.teaser2.TeaserModel as StoryTeaserEntry

/**
 * Any pair whose kinds differ, or whose kind is not one of the three checked, counts as changed,
 * so that row is always rebound.
 */
internal class TeaserDiffCallback : DiffUtil.ItemCallback<TeaserUiModel>() {
    public override fun areContentsTheSame(oldItem: TeaserUiModel, newItem: TeaserUiModel): Boolean {
        // Standard teasers also compare their button text. Story and carousel teasers compare only
        // title and the two image URLs.
        if (oldItem is StandardTeaserEntry && newItem is StandardTeaserEntry) {
            return oldItem.title == newItem.title &&
                oldItem.mainImageUrl == newItem.mainImageUrl &&
                oldItem.brandImageUrl == newItem.brandImageUrl &&
                oldItem.buttonText == newItem.buttonText
        }

        if (oldItem is StoryTeaserEntry && newItem is StoryTeaserEntry) {
            return oldItem.title == newItem.title &&
                oldItem.mainImageUrl == newItem.mainImageUrl &&
                oldItem.brandImageUrl == newItem.brandImageUrl
        }

        if (oldItem is CarouselTeaserEntry && newItem is CarouselTeaserEntry) {
            return oldItem.title == newItem.title &&
                oldItem.mainImageUrl == newItem.mainImageUrl &&
                oldItem.brandImageUrl == newItem.brandImageUrl
        }

        // This is reached for mixed kinds, for example a standard old item and a story new item
        // that share an id.
        return false
    }

    /**
     * Only the id decides identity. A teaser whose id changes is handled as a removal plus an
     * insertion, not as an update.
     */
    public override fun areItemsTheSame(oldItem: TeaserUiModel, newItem: TeaserUiModel): Boolean {
        return oldItem.id == newItem.id
    }
}
