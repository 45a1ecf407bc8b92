/*
 * Fills a button card row from a StandardTeaserModel. It sets or clears the root background and
 * shows each text and image view only when its value is non-empty. It also wires the card and the
 * action button to the model's click callbacks. Each bind reassigns every view it touches, so a
 * recycled holder is reset for its new item.
 */
package com.telvivel.welvirix.app.hcteasers.views.standard

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.teasers.StandardTeaserModel
import binding.ButtonCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ActionTeaserViewHolder(
    private val viewBinding: ButtonCardBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(itemModel: StandardTeaserModel, @ColorInt backgroundColor: Int? = null) {
        // A null color sets the background to null, which removes any color left by an earlier
        // bind of this recycled holder.
        viewBinding.root.background = backgroundColor?.let { ColorDrawable(it) }
        viewBinding.titleLabel.run {
            // Both null and an empty category hide the label. The text is still assigned, so a
            // hidden label holds that null or empty value.
            isVisible = !itemModel.category.isNullOrEmpty()
            text = itemModel.category
        }
        viewBinding.subtitleLabel.text = itemModel.title

        // The listener is replaced on each bind, and a null mainClickAction makes a tap do
        // nothing.
        viewBinding.card.setOnClickListener { itemModel.mainClickAction?.invoke() }
        viewBinding.card.contentDescription = itemModel.title

        viewBinding.icon.run {
            // takeIf turns an empty URL into null, so the elvis branch hides the icon instead of
            // handing Glide nothing to load.
            itemModel.mainImageUrl?.takeIf { it.isNotEmpty() }?.let {
                // With DiskCacheStrategy.NONE, Glide neither writes these images to its disk cache
                // nor reads them from it.
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide.with(itemView).load(it).apply(options).into(this)
                isVisible = true
            } ?: run {
                isVisible = false
            }
        }

        viewBinding.image.run {
            itemModel.brandImageUrl?.takeIf { it.isNotEmpty() }?.let {
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide.with(itemView).load(it).apply(options).into(this)
                isVisible = true
            } ?: run {
                isVisible = false
            }
        }

        viewBinding.actionButton.run {
            // The button follows the same null-or-empty rule as the title label.
            isVisible = !itemModel.buttonText.isNullOrEmpty()
            text = itemModel.buttonText
            setOnClickListener { itemModel.buttonClickAction?.invoke() }
        }
    }
}
