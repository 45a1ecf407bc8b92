/*
 * Binds one carousel entry model into an icon card: sets the title, routes taps to the model's
 * click action, and loads the main image and brand badge with Glide, hiding each one whose URL is
 * null or empty.
 */
package com.telvivel.welvirix.app.hcteasers.views.carousel.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.IconCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import teaser.carousel.CarouselTeaserRecyclerEntryModel

class CarouselTeaserEntryViewHolder(private val binding: IconCardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: CarouselTeaserRecyclerEntryModel) {
        with(binding) {
            title.apply {
                // Stretches the title across the card, whose size the adapter sets.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                text = model.title
            }

            // Set again on each bind, so a recycled card runs the current model's action.
            root.setOnClickListener {
                model.mainClickAction.invoke()
            }

            icon.apply {
                // Only shown when there is an image to load
                val isMainImageLoaded = if (model.mainImageUrl.isNullOrEmpty()) {
                    false
                } else {
                    // DiskCacheStrategy.NONE skips the disk cache, so each bind fetches the image
                    // again unless it is still in memory.
                    Glide.with(itemView)
                        .load(model.mainImageUrl)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(this)
                    true
                }
                visibility = if (isMainImageLoaded) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            badge.apply {
                // The badge follows the same rule as the icon, using the brand image URL.
                val isBrandImageLoaded = if (model.brandImageUrl.isNullOrEmpty()) {
                    false
                } else {
                    Glide.with(itemView)
                        .load(model.brandImageUrl)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(this)
                    true
                }
                visibility = if (isBrandImageLoaded) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
