/*
 * Binds one appliance model to a tile layout whose size comes from calculateItemSize. The
 * companion factory inflates the binding, and the init block then sizes the root view once per
 * holder. Each later bind call first replaces the click listeners and then fills the texts,
 * colours, image, brand logo and demo badge. Width and height start at zero and are computed
 * lazily the first time they are needed.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.utils.extensions.performHaptic
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.ApplianceSelectorTileItemBinding

/**
 * Used in [ApplianceSelectorAdapter] to bind [DashApplianceSelectorItemModel] to the view layout contained in [binding].
 */
class ApplianceItemViewHolder private constructor(private val binding: ApplianceSelectorTileItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Must be declared above init so both are zero before applyItemSize runs; a zero in either
     * makes applyItemSize compute the size.
     */
    private var itemWidth = 0
    private var itemHeight = 0

    init {
        applyItemSize(itemView)
    }

    fun bind(
        itemModel: DashApplianceSelectorItemModel,
        itemClick: (Int) -> Unit,
        itemLongClick: ((String) -> Unit)? = null
    ) {
        bindClickListeners(itemModel, itemClick, itemLongClick)
        bindItem(itemModel)
    }

    private fun bindItem(itemModel: DashApplianceSelectorItemModel) {
        binding.topText.text = itemModel.title
        // The colour is set only when a colour value exists and resolves; otherwise the view keeps
        // whatever colour it already had, including one from an earlier bind of a recycled holder.
        itemModel.titleColor?.run {
            val context = binding.root.context
            val color = this.extract(context)
            color?.let {
                binding.topText.setTextColor(color)
            }
        }

        // A null subtitle sets null text, clearing any earlier subtitle.
        binding.bottomText.text = itemModel.subtitle?.run {
            val context = binding.root.context
            this.extract(context)
        }
        itemModel.subtitleColor?.run {
            val context = binding.root.context
            val color = this.extract(context)
            color?.let {
                binding.bottomText.setTextColor(color)
            }

        }

        // With no disk cache, the image is fetched again on each bind.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(binding.root.context).load(itemModel.image).apply(options)
            .into(binding.image)

        // Either sets or clears the filter on every bind, so a recycled view never keeps an
        // earlier overlay.
        val imageColor = itemModel.imageOverlayColor.extract(binding.root.context)
        imageColor?.let {
            binding.image.setColorFilter(it)
        } ?: binding.image.clearColorFilter()
        binding.brandImage.setImageResource(itemModel.brandLogo)
        binding.demoBadge.visibility = if(itemModel.isDemoAppliance) View.VISIBLE else View.GONE
    }

    private fun computeItemSize() {
        val sizes = calculateItemSize(itemView.context)
        itemWidth = sizes.first
        itemHeight = sizes.second
    }

    private fun bindClickListeners(
        itemModel: DashApplianceSelectorItemModel,
        itemClick: (Int) -> Unit,
        itemLongClick: ((String) -> Unit)?
    ) {
        itemView.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it follows later
            // moves and can be RecyclerView.NO_POSITION (-1) while the item is being removed.
            itemClick(bindingAdapterPosition)
        }
        // The long press is always consumed and gives haptic feedback, even when no long-click
        // callback was given.
        itemView.setOnLongClickListener {
            itemLongClick?.invoke(itemModel.identifier)
            it.performHaptic()
            true
        }
    }

    private fun applyItemSize(itemView: View) {
        if (itemWidth == 0 || itemHeight == 0) computeItemSize()
        // Relies on inflation with the parent having set layout params on the root.
        itemView.layoutParams.run {
            width = itemWidth
            height = itemHeight
        }
    }

    companion object : ViewHolderFactory<ApplianceItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup): ApplianceItemViewHolder {
            ApplianceSelectorTileItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                return ApplianceItemViewHolder(it)
            }
        }
    }
}
