/*
 * Binds one preview card. It sets the title and loads the image URL with Glide, and a request
 * listener switches the card between a no-content state and a loaded state. Taps go to the model's
 * clickAction only when the model is clickable. The adapter calls recycle when a holder returns to
 * the pool, which clears the holder's Glide request.
 */
package com.telvivel.welvirix.app.ui2019.widgets.fridgecontentpreview

import ui.adapter.ViewHolderFactory
import android.animation.AnimatorInflater
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ui.binding.WidgetImagePreviewItemBinding

class ContentPreviewItemViewHolder private constructor(private val binding: WidgetImagePreviewItemBinding)
    : RecyclerView.ViewHolder(binding.root) {
    fun bind(itemModel: ContentPreviewItemModel) {
        binding.previewItemTitle.text = itemModel.title.extract(itemView.context)
        Glide.with(itemView.context)
            .load(itemModel.imageUrl)
            .addListener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on with its own failure handling on the target.
                // The card keeps the no-content view, gets no description and uses the plain
                // shadow selector.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    binding.noContentView.visibility = View.VISIBLE
                    binding.cardView.contentDescription = null
                    binding.cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(itemView.context, R.animator.shadow_selector)
                    return false
                }

                // Returning true tells Glide the resource is handled here, so Glide does not set
                // it on the target. That is why the drawable is set by hand below.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    binding.noContentView.visibility = View.GONE
                    binding.cardView.isEnabled = true
                    binding.cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(itemView.context, R.animator.elevation_shadow_selector)

                    binding.previewItemImage.setImageDrawable(resource)
                    // The accessibility description is only set once an image has loaded, and the
                    // failure path clears it.
                    binding.cardView.contentDescription = itemModel.accessibilityText.extract(itemView.context)
                    return true
                }
            })
            .into(binding.previewItemImage)
        // Holders are reused, so the non-clickable branch must drop any listener left from an
        // earlier item. It also resets isClickable, because setting a listener marks the view
        // clickable.
        if (itemModel.clickable) {
            binding.root.setOnClickListener { onItemClick(itemModel, it) }
        } else {
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }
    }

    fun recycle() {
        Glide.with(itemView.context).clear(binding.previewItemImage)
    }

    private fun onItemClick(itemModel: ContentPreviewItemModel, view: View) {
        itemModel.clickAction(view, true)
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the item view itself.
     */
    companion object : ViewHolderFactory<ContentPreviewItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup): ContentPreviewItemViewHolder {
            val binding = WidgetImagePreviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContentPreviewItemViewHolder(binding)
        }
    }
}
