/*
 * Binds a PodViewItem into a PlantPodView inside a RecyclerView, and in add-plant mode only, makes
 * the pod both a drag source and a drop target. A long press on a filled pod serializes its
 * PlantPodViewItem to JSON inside ClipData labelled "PlantPodViewItem". A drop reads the clip
 * label to decode either a PlantListViewItem or a PlantPodViewItem and reports it to the
 * PlantPodListener. bind replaces or clears every listener on each call, so a reused holder keeps
 * no handlers from its previous item.
 */
package com.telvivel.welvirix.app.ui2019.widgets.plantPodView

import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.view.DragEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.podplanting.PlantPodListener
import com.telvivel.welvirix.app.utils.gson.UriAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PlantPodViewHolder(private val podView: PlantPodView) : RecyclerView.ViewHolder(podView) {
    /**
     * Both the drag source and the drop target use this configuration; the UriAdapter lets Uri
     * fields survive the JSON round trip.
     */
    private fun createGson(): Gson {
        return GsonBuilder().registerTypeAdapter(Uri::class.java, UriAdapter()).create()
    }

    private fun setDragHandler(plantPod: PlantPodViewItem, podPlantingController: PlantPodListener?) {
        // Returning true for every action, including ACTION_DRAG_STARTED, is what keeps this view
        // receiving the later ENTERED and DROP events.
        podView.setOnDragListener { view, event ->
            when (event.action) {
                DragEvent.ACTION_DROP -> {
                    val item = event.clipData
                    // A drop with no items is ignored but still reported as handled.
                    if (item.itemCount > 0) {
                        val dataType = item.description.label
                        val itemToDrop = item.getItemAt(0).text.toString()
                        // The clip label picks the target type; any other label is ignored.
                        if (dataType == "PlantListViewItem") {
                            val plantListViewItem = createGson().fromJson(itemToDrop, PlantListViewItem::class.java)
                            podPlantingController?.onTipClicked(plantListViewItem)
                        } else if (dataType == "PlantPodViewItem") {
                            val droppedPlantPodViewItem = createGson().fromJson(itemToDrop, PlantPodViewItem::class.java)
                            // The first argument is the pod captured when this holder was bound,
                            // the second is the pod that was dragged onto it.
                            podPlantingController?.onPodUpdated(plantPod, droppedPlantPodViewItem)
                        }
                    }
                    true
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    if (podPlantingController != null) {
                        podPlantingController.onPodSelected(plantPod)
                    }
                    true
                }
                else -> true
            }
        }
    }

    private fun setLongClickHandler(plantPod: PlantPodViewItem, podPlantingController: PlantPodListener?) {
        podView.setOnLongClickListener { view ->
            val startDrag = if (!plantPod.isEmptyItem()) {
                // The drag shadow is drawn from the image child only, not the whole pod.
                val shadow = View.DragShadowBuilder(view.findViewById(R.id.widget_plant_pod_view_image))

                val text = createGson().toJson(plantPod)
                val item = ClipData.Item(text)
                // This label must match the "PlantPodViewItem" check in the drop handler, or the
                // drop is ignored.
                val data = ClipData("PlantPodViewItem", arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
                // startDragAndDrop exists from API 24. Older devices fall back to startDrag
                // without the opaque shadow flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.startDragAndDrop(data, shadow, view, View.DRAG_FLAG_OPAQUE)
                } else {
                    view.startDrag(data, shadow, view, 0)
                }
            } else {
                podPlantingController?.onPodSelected(plantPod)
                false
            }

            startDrag
        }
    }

    fun bind(plantPod: PodViewItem, onClick: (PlantPodViewItem) -> Unit, podPlantingController: PlantPodListener?) {
        podView.setContent(plantPod.viewItem, plantPod.isAddPlantMode)

        // In add-plant mode a tap selects the pod through the listener instead of calling onClick.
        podView.setOnClickListener {
            if (plantPod.isAddPlantMode) {
                podPlantingController?.onPodSelected(plantPod.viewItem)
            } else {
                onClick(plantPod.viewItem)
            }
        }

        podView.setDeleteClickListener {
            podPlantingController?.onPodRemoved(plantPod.viewItem)
        }

        if (plantPod.isAddPlantMode) {
            setLongClickHandler(plantPod.viewItem, podPlantingController)
            setDragHandler(plantPod.viewItem, podPlantingController)
        } else {
            // Clearing both listeners stops a recycled holder from keeping drag behaviour bound to
            // an earlier add-plant item.
            podView.setOnLongClickListener(null)
            podView.setOnDragListener(null)
        }
    }
}
