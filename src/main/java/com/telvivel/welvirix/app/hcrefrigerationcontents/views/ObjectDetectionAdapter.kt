/*
 * Shows a list of object-detection image models in a RecyclerView, one zoomable image per row.
 * Rows are inflated through the holder's companion factory and bound by passing the model and the
 * adapter's single scale callback to the image view. When a row is recycled its image view is
 * reset before it is reused. setItems swaps in a whole new list and redraws every row.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import ui.adapter.ViewHolderFactory
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RefrigerationContentsDetailItemBinding
import app.imageui.ObjectDetectionImageModel

/**
 * onScaleChange is shared by all rows, so it cannot tell which row changed scale.
 */
class ObjectDetectionAdapter(
    val onScaleChange: (Float) -> Unit
) : RecyclerView.Adapter<ObjectDetectionAdapter.ObjectDetectionViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<ObjectDetectionImageModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectDetectionViewHolder {
        return ObjectDetectionViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ObjectDetectionViewHolder, position: Int) {
        // The position indexes items directly; it stays in range because getItemCount reports
        // items.size.
        holder.bind(items[position], onScaleChange)
    }

    override fun getItemCount(): Int = items.size

    override fun onViewRecycled(holder: ObjectDetectionViewHolder) {
        super.onViewRecycled(holder)
        // Resetting here means the next model bound to this holder does not start from the last
        // item's image state.
        holder.binding.odZoomableImage.reset()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ObjectDetectionImageModel>) {
        this.items = items
        // Every row is rebound, because nothing compares the old and new lists.
        notifyDataSetChanged()
    }

    class ObjectDetectionViewHolder(
        val binding: RefrigerationContentsDetailItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            model: ObjectDetectionImageModel,
            onScaleChange: (Float) -> Unit,
        ) {
            binding.odZoomableImage.setImageModel(model, onScaleChange)
        }

        companion object : ViewHolderFactory<ObjectDetectionViewHolder> {

            /**
             * attachToParent is false because RecyclerView adds the row itself, while passing
             * parent still gives the inflater its layout params.
             */
            override fun createViewHolder(parent: ViewGroup) =
                ObjectDetectionViewHolder(
                    RefrigerationContentsDetailItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
        }
    }
}
