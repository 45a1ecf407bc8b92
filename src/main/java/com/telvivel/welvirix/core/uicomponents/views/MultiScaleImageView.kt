package com.telvivel.welvirix.core.uicomponents.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image of a teaser card (multi_scale_card): it fills the card's width and keeps the image's
 * aspect ratio for its height, so one view serves images of any scale. Loaded with Glide.
 */
class MultiScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
    }
}
