package com.telvivel.welvirix.app.hcteasers.views.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import binding.CarouselTeaserBinding
import teaser.carousel.CarouselTeaserModel

/**
 * A view that contains a [CarouselTeaserBinding] which displays a [CarouselTeaserModel].
 * It contains a list of views that are represented by [CarouselTeaserEntry].
 */
class CarouselTeaserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Inflated into this view once at construction, so bind can be called any number of times
     * afterwards.
     */
    private val binding: CarouselTeaserBinding = CarouselTeaserBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call replaces the title and hands the whole entry list to the carousel.
     */
    fun bind(carouselTeaserModel: CarouselTeaserModel) {
        binding.title.text = carouselTeaserModel.title
        binding.carousel.setCarouselTeasers(carouselTeaserModel.carouselTeaserRecyclerEntryList)
    }
}
