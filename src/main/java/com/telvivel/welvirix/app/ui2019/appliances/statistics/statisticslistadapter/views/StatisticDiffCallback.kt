/*
 * Tells DiffUtil how to compare statistics rows. Header rows match by icon, text rows match by
 * title and description, and rows of different kinds never match.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.views

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import statistics.StatisticItem
import statistics.StatisticsHeaderItemViewModel
import statistics.StatisticsItemViewModel

class StatisticDiffCallback : DiffUtil.ItemCallback<StatisticItem>() {

    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(oldItem: StatisticItem, newItem: StatisticItem): Boolean {
        return when {
            oldItem is StatisticsHeaderItemViewModel && newItem is StatisticsHeaderItemViewModel ->
                oldItem.icon == newItem.icon
            oldItem is StatisticsItemViewModel && newItem is StatisticsItemViewModel ->
                oldItem.title == newItem.title && oldItem.description == newItem.description
            else -> false
        }
    }

    /**
     * Compares the same fields as areItemsTheSame, so two rows that count as the same item are
     * always equal in content. An edited title, description or icon therefore shows as a removal
     * plus an insertion, not as an in-place change.
     */
    override fun areContentsTheSame(oldItem: StatisticItem, newItem: StatisticItem): Boolean {
        return when {
            oldItem is StatisticsHeaderItemViewModel && newItem is StatisticsHeaderItemViewModel ->
                oldItem.icon == newItem.icon
            oldItem is StatisticsItemViewModel && newItem is StatisticsItemViewModel ->
                oldItem.title == newItem.title && oldItem.description == newItem.description
            else -> false
        }
    }
}
