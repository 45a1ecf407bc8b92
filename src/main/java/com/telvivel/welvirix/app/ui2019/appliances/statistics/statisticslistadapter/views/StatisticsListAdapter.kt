/*
 * Shows statistics rows in a RecyclerView and diffs each submitted list with
 * StatisticDiffCallback. Each item's type picks the view type: the header type creates an image
 * holder, and every other type creates a text holder. A row is bound only when the holder and item
 * kinds agree. The companion values fit a two-column grid in which a header spans both columns and
 * each item takes one.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.viewmodels.StatisticItemType
import app.ui.binding.StatisticsCardViewItemBinding
import app.ui.binding.StatisticsViewHeaderBinding
import statistics.StatisticItem
import statistics.StatisticsHeaderItemViewModel
import statistics.StatisticsItemViewModel

class StatisticsListAdapter :
    ListAdapter<StatisticItem, RecyclerView.ViewHolder>(StatisticDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // The enum's integer, 0 for headers and 1 for items, becomes the view type that
        // onCreateViewHolder checks.
        return getItem(position).type.getType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A holder paired with the other kind of item is left unbound.
        when {
            holder is ImageViewHolder && item is StatisticsHeaderItemViewModel -> holder.bind(item)
            holder is TextViewHolder && item is StatisticsItemViewModel -> holder.bind(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header's, not just TYPE_ITEM, gets a text holder.
        if (viewType == StatisticItemType.TYPE_HEADER.getType())
            return ImageViewHolder(parent)
        else
            return TextViewHolder(parent)
    }

    inner class TextViewHolder private constructor(
        private val binding: StatisticsCardViewItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        constructor(parent: ViewGroup) : this(
            StatisticsCardViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        fun bind(model: StatisticsItemViewModel) = with(binding) {
            // extract is given the view's context to produce the displayed text.
            statisticsCardTitle.text = model.title.extract(statisticsCardTitle.context)
            statisticsCardDescription.text = model.description.extract(statisticsCardDescription.context)
        }
    }

    inner class ImageViewHolder private constructor(
        private val binding: StatisticsViewHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        constructor(parent: ViewGroup) : this(
            StatisticsViewHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        fun bind(model: StatisticsHeaderItemViewModel) = with(binding) {
            root.setImageDrawable(model.icon?.extract(root.context))
            // A null icon clears the image and sets the header to GONE. GridSpacingItemDecoration
            // checks that visibility on the first child to decide the header gap.
            root.visibility = if (model.icon!= null) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val SPAN_COUNT: Int = 2
        const val ITEM_SPAN_SIZE: Int = 1
        const val HEADER_SPAN_SIZE: Int = 2
    }

}
