/*
 * Shows one gallery tile. The Factory companion inflates the tile binding, the root view is sized
 * to the unselected tile size on creation, and bind loads the image with Glide and wires clicks. A
 * click reports the holder's adapter position at click time to the callback passed to bind, so the
 * callback sees the current position rather than the one from bind time.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GallerySelectorTileBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ui.adapter.ViewHolderFactory

class GallerySelectorItemViewHolder private constructor(
    private val binding: GallerySelectorTileBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Zero means not yet measured, and applySize fills both from GallerySizeCalculator on first
     * use.
     */
    private var itemWidth = 0
    private var itemHeight = 0

    init {
        applySize(itemView)
    }

    /**
     * Binds the view using data taken from the provided [itemModel].
     */
    fun bind(
        itemModel: GallerySelectorItemModel,
        itemClick: (position: Int) -> Unit
    ) {
        // Replaces any listener from an earlier bind, so a recycled holder reports only to the
        // latest callback.
        setItemClickListener(itemClick)
        bindItem(itemModel)
    }

    private fun bindItem(itemModel: GallerySelectorItemModel) {
        binding.image.contentDescription = itemModel.contentDescription.extract(itemView.context)
        // Disk caching is turned off for this request, so no disk-cached copy is read or written
        // for the image.
        itemModel.imageUrl.let { imageUrl ->
            Glide.with(itemView.context)
                .load(imageUrl)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(binding.image)
        }
    }

    private fun measureItemSize() {
        with(GallerySizeCalculator.calculateTileSize(itemView.context, false)) {
            itemWidth = first
            itemHeight = second
        }

    }

    private fun setItemClickListener(itemClick: (position: Int) -> Unit) {
        itemView.setOnClickListener { view -> onItemClicked(itemClick, this, view) }
    }

    private fun applySize(view: View) {
        when {
            // Measures with the unselected size, and the layout manager later resizes the centered
            // tile to the selected size.
            itemWidth == 0 || itemHeight == 0 -> measureItemSize()
        }
        with(view) {
            with(layoutParams) {
                width = itemWidth
                height = itemHeight
            }
        }
    }

    companion object Factory : ViewHolderFactory<GallerySelectorItemViewHolder> {

        override fun createViewHolder(parent: ViewGroup): GallerySelectorItemViewHolder {
            val binding = GallerySelectorTileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return GallerySelectorItemViewHolder(binding)
        }

        private fun onItemClicked(
            itemClick: (position: Int) -> Unit,
            holder: GallerySelectorItemViewHolder,
            view: View
        ) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed before
            // the click was handled.
            itemClick(holder.adapterPosition)
        }
    }
}
