/*
 * Fills a tile from a StoryTeaserModel with a title, an optional background color and a card click
 * callback. It also loads two images with Glide, without disk caching. Each image view's
 * visibility is set from whether its URL is null or empty, and only then is the load started.
 */
package com.telvivel.welvirix.app.hcteasers.views.story

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.teaser2.StoryTeaserModel
import binding.TileBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class StoryTeaserViewHolder(
    private val viewBinding: TileBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(itemModel: StoryTeaserModel, @ColorInt backgroundColor: Int? = null) {
        // A null color clears any background left on this recycled holder by an earlier bind.
        viewBinding.root.background = backgroundColor?.let { ColorDrawable(it) }
        viewBinding.label.text = itemModel.title

        // A null mainClickAction leaves a listener that does nothing on tap.
        viewBinding.card.setOnClickListener { itemModel.mainClickAction?.invoke() }

        viewBinding.badge.run {
            // Visibility is decided apart from the load: an empty URL hides the badge and skips
            // Glide, and a non-empty one shows it and starts the request.
            isVisible = !itemModel.mainImageUrl.isNullOrEmpty()
            itemModel.mainImageUrl?.takeIf { it.isNotEmpty() }?.let {
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide.with(itemView).load(it).apply(options).into(this)
            }
        }

        viewBinding.icon.run {
            // The brand image goes into the icon view under the same rule as the badge.
            isVisible = !itemModel.brandImageUrl.isNullOrEmpty()
            itemModel.brandImageUrl?.takeIf { it.isNotEmpty() }?.let {
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide.with(itemView).load(it).apply(options).into(this)
            }
        }
    }
}
