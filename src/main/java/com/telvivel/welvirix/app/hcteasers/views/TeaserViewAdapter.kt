/*
 * Turns a list of teaser UI models into rows by mapping each teaser type to a view type number,
 * building the matching holder, and binding the item when holder and model classes agree. Items
 * are compared with the diff callback, so a submitted list is diffed against the current one. The
 * numbers 1 to 4 in getItemViewType must stay in step with the branches in onCreateViewHolder.
 */
package com.telvivel.welvirix.app.hcteasers.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ButtonCardBinding
import binding.TileBinding
import teaser.carousel.CarouselTeaserModel
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserTypeEnum
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserUiModel
import com.telvivel.welvirix.app.hcteasers.views.abtesting.ABTestingTeaserViewHolder
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserView
import com.telvivel.welvirix.app.hcteasers.views.carousel.CarouselTeaserViewHolder
import com.telvivel.welvirix.app.hcteasers.views.standard.ActionTeaserViewHolder
import com.telvivel.welvirix.app.hcteasers.views.story.StoryTeaserViewHolder
import app.teasers.StandardTeaserModel
import app.teaser2.StoryTeaserModel

internal class TeaserViewAdapter : ListAdapter<TeaserUiModel, RecyclerView.ViewHolder>(TeaserDiffCallback()) {

    /**
     * The when over the enum has no else branch, so adding an enum value makes this fail to
     * compile until a number is assigned.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).teaserType) {
        TeaserTypeEnum.STANDARD_TEASER -> 1
        TeaserTypeEnum.STORY_TEASER -> 2
        TeaserTypeEnum.CAROUSEL_TEASER -> 3
        TeaserTypeEnum.AB_TESTING_TEASER -> 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // If no holder and model pair matches, the row is left unbound and shows whatever it held
        // before. Standard models can reach either the action holder or the A/B testing holder,
        // depending on the view type chosen above.
        when {
            holder is ActionTeaserViewHolder && item is StandardTeaserModel -> {
                holder.bind(item)
            }
            // No background color is passed here, so bind clears any background the recycled view
            // had.
            holder is ABTestingTeaserViewHolder && item is StandardTeaserModel -> {
                holder.bind(item)
            }

            holder is StoryTeaserViewHolder && item is StoryTeaserModel -> {
                holder.bind(item)
            }

            holder is CarouselTeaserViewHolder && item is CarouselTeaserModel -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type selects the layout. Type 4 goes through the holder's factory, which
        // inflates its own binding.
        return when (viewType) {
            1 -> {
                val binding = ButtonCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ActionTeaserViewHolder(binding)
            }
            2 -> {
                val binding = TileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StoryTeaserViewHolder(binding)
            }

            3 -> {
                // The carousel view is built in code rather than inflated, so it needs
                // RecyclerView layout params. Without them it would have no width or height rules
                // inside the list.
                val view = CarouselTeaserView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                CarouselTeaserViewHolder(view)
            }

            4 -> {
                ABTestingTeaserViewHolder.FACTORY.create(parent)
            }

            else -> {
                throw Exception("TeaserType not Implemented on View")
            }
        }
    }
}
