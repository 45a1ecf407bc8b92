/*
 * Holds one inflated multi-scale card and fills it from a standard teaser model: optional
 * background color, category label, title, click action and main image. Instances come only from
 * the FACTORY companion, because the constructor is private. bind resets every field it touches,
 * so a recycled holder shows nothing from its previous item.
 */
package com.telvivel.welvirix.app.hcteasers.views.abtesting

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import binding.MultiScaleCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.teasers.StandardTeaserModel

internal class ABTestingTeaserViewHolder private constructor(private val binding: MultiScaleCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(itemModel: StandardTeaserModel, @ColorInt backgroundColor: Int? = null) {
        // A null color sets the background to null, which clears a color left over from an earlier
        // bind.
        binding.root.background = backgroundColor?.let { ColorDrawable(it) }

        binding.titleLabel.apply {
            // An empty or null category hides the label entirely instead of showing blank space.
            visibility = if (itemModel.category.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = itemModel.category
        }
        binding.subtitleLabel.text = itemModel.title
        // The listener is replaced on each bind, so it always runs the current item's action. If
        // the model has no action, a tap does nothing.
        binding.root.setOnClickListener {
            onActionClick(itemModel, it)
        }
        binding.card.contentDescription = itemModel.title

        binding.image.apply {
            val imageUrl = itemModel.mainImageUrl
            // An empty or null URL hides the image view and starts no load.
            if (imageUrl.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                // With the disk cache strategy set to NONE, images are never written to Glide's
                // disk cache.
                val requestOptions: RequestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide.with(this)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(this)
                // The view is made visible after the load starts, so it reappears when a recycled
                // row had hidden it.
                visibility = View.VISIBLE
            }
        }
    }

    private fun onActionClick(itemModel: StandardTeaserModel, view: View) {
        itemModel.mainClickAction?.invoke()
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): ABTestingTeaserViewHolder {
            val binding = MultiScaleCardBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return ABTestingTeaserViewHolder(binding)
        }
    }
}
