/*
 * Holds a CarouselTeaserView for a RecyclerView and binds a model plus an optional solid
 * background color onto it.
 */
package com.telvivel.welvirix.app.hcteasers.views.carousel

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import teaser.carousel.CarouselTeaserModel

/**
 * A ViewHolder that contains a [CarouselTeaserView]
 */
class CarouselTeaserViewHolder(itemView: CarouselTeaserView) : RecyclerView.ViewHolder(itemView) {

    fun bind(carouselTeaserModel: CarouselTeaserModel, @ColorInt backgroundColor: Int? = null) {
        with(itemView as CarouselTeaserView) {
            bind(carouselTeaserModel)
            // A null color sets no drawable, so a recycled view drops any earlier item's color.
            background = backgroundColor?.let { ColorDrawable(it) }
        }
    }
}
