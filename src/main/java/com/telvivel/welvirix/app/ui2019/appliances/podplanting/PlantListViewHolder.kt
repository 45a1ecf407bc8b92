/*
 * Binds one plant entry to its PlantListItemView and makes the view clickable and draggable. A tap
 * passes the bound item to the caller's callback. A long press serializes the item to JSON with a
 * Uri-aware Gson, wraps it as plain-text clip data and starts a drag whose shadow is the pod
 * image.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListItemView
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListViewItem
import com.telvivel.welvirix.app.utils.gson.UriAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PlantListViewHolder(
    private val listItemView: PlantListItemView
) : RecyclerView.ViewHolder(listItemView) {

    /**
     * Builds a fresh Gson on every call, with UriAdapter registered for Uri fields.
     */
    private fun createGson(): Gson {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(Uri::class.java, UriAdapter())
        return builder.create()
    }

    fun bind(plantItem: PlantListViewItem, onClick: (PlantListViewItem) -> Unit) {
        listItemView.setContent(plantItem)
        listItemView.setOnClickListener { onClick.invoke(plantItem) }
        // A long click starts dragging the item, serialized as JSON text
        listItemView.setOnLongClickListener { view ->
            val json = createGson().toJson(plantItem)
            val item = ClipData.Item(json)
            val dragData = ClipData(
                "PlantListViewItem",
                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                item
            )
            val shadow =
                View.DragShadowBuilder(view.findViewById(R.id.widget_plant_list_pod_view_image))
            // The if expression is the lambda's result, so the drag call's Boolean tells whether
            // the long click was consumed. Before API 24, startDrag runs without the opaque flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(
                    dragData,
                    shadow,
                    view,
                    View.DRAG_FLAG_OPAQUE
                )
            } else {
                view.startDrag(dragData, shadow, view, 0)
            }
        }
    }
}
