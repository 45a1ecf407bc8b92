/*
 * Shows a mixed list of header rows and plant rows in a RecyclerView, and diffs list updates with
 * PlantCategoryDiffCallback. getItemViewType returns a layout resource id, which
 * onCreateViewHolder inflates directly and also uses to choose the holder class. onBindViewHolder
 * then casts each item based on the holder's type, so Plant items must always map to
 * PlantListViewHolder and Header items to HeaderViewHolder. Taps on plant rows are passed to the
 * onListItemClick lambda.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListItemView
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListViewItem

internal class PlantListAdapter(private val onListItemClick: (PlantListViewItem) -> Unit) :
    ListAdapter<PlantListViewType, RecyclerView.ViewHolder>(PlantCategoryDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is PlantListViewType.Header -> HEADER_LAYOUT
            is PlantListViewType.Plant -> {
                // Microgreen plants get their own layout: a Plant whose isMicrogreen is true maps
                // to MICROGREEN_LAYOUT, and any other Plant maps to POD_LAYOUT.
                if (item.isMicrogreen) MICROGREEN_LAYOUT else POD_LAYOUT
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlantListViewHolder -> {
                // This cast is valid only because getItemViewType gives Plant items the pod or
                // microgreen layout, and those layouts create PlantListViewHolder.
                val plantListViewItem = (getItem(position) as PlantListViewType.Plant).data
                holder.bind(plantListViewItem, onListItemClick)
            }

            is HeaderViewHolder -> holder.bind(getItem(position) as PlantListViewType.Header)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The layout resource id doubles as the view type
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return when (viewType) {
            // The root of both plant layouts must be a PlantListItemView, or this cast throws
            // ClassCastException.
            POD_LAYOUT, MICROGREEN_LAYOUT -> PlantListViewHolder(view as PlantListItemView)
            else -> HeaderViewHolder(view)
        }
    }

    companion object {
        const val HEADER_LAYOUT = R.layout.plant_list_header

        const val POD_VIEW_TYPE = 0x2
        const val POD_LAYOUT = R.layout.widget_plant_list_pod_view

        const val MICROGREEN_VIEW_TYPE = 0X1
        const val MICROGREEN_LAYOUT = R.layout.widget_plant_list_microgreen_view

        /**
         * Alias of POD_VIEW_TYPE, so its value is 0x2.
         */
        const val PLANT_VIEW_TYPE = POD_VIEW_TYPE
    }
}
