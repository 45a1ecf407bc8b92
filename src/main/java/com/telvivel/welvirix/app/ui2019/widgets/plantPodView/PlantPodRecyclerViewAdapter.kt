/*
 * Feeds a RecyclerView with PodViewItem entries, each of which is either a capsule or a
 * microgreen. Each entry's layout resource id serves as its view type. DiffUtil, through
 * PlantPodDiffCallback, computes list changes. Binding hands each item to the holder together with
 * the click callback and the optional planting listener.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodListener

internal class PlantPodRecyclerViewAdapter(
    private val onClickListener: (PlantPodViewItem) -> Unit = {},
    private val podPlantingController: PlantPodListener? = null
) : ListAdapter<PodViewItem, PlantPodViewHolder>(PlantPodDiffCallback()) {

    override fun onBindViewHolder(holder: PlantPodViewHolder, position: Int) {
        val item = getItem(position)
        // The same callback and controller instances are passed to every holder at each bind.
        holder.bind(item, onClickListener, podPlantingController)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlantPodViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The viewType is a layout id from getItemViewType, so the root of both layouts must be a
        // PlantPodView or this cast throws. attachToRoot is false because RecyclerView adds the
        // view itself.
        val view = layoutInflater.inflate(viewType, parent, false) as PlantPodView
        return PlantPodViewHolder(view)
    }

    // The layout resource id doubles as the view type
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The when is returned as a value, so it must cover every PodViewItem subtype.
        return when (item) {
            is PodViewItem.Capsule -> PLANT_POD_LAYOUT
            is PodViewItem.Microgreen -> MICROGREEN_LAYOUT
        }
    }

    companion object {
        const val MICROGREEN_LAYOUT = R.layout.widget_microgreen_view
        const val PLANT_POD_LAYOUT = R.layout.widget_plant_pod_view

        const val SPAN_COUNT = 3
        const val COLUMN_COUNT = 2
        /**
         * Six items in total: a span of 3 times 2 columns.
         */
        const val MAX_ITEMS = SPAN_COUNT * COLUMN_COUNT
    }
}
