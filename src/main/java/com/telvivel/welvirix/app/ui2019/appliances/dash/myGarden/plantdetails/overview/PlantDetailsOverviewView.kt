/*
 * Shows a plant's image and its days-planted and days-until-harvest texts on a faint gradient
 * background, with a shadow that follows the image load. Construction inflates the binding into
 * this layout and sets the background. Each setViewState call fills the texts and starts a Glide
 * load whose listener shows or hides the shadow.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.overview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivel.welvirix.android.release.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.ui.binding.PlantDetailsOverviewBinding
import app.drawables.ThemeResources

class PlantDetailsOverviewView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Inflated with this view as parent during construction, so the binding is ready for init and
    // for every setViewState call.
    private val binding =
        PlantDetailsOverviewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // If the drawable is null the background is cleared; otherwise its alpha is set to 0.2 ×
        // 255 = 51 of 255, about 20% opacity.
        binding.root.background =
            ThemeResources.getDrawable(context, R.drawable.plant_details_overview_view_gradient_background)
                ?.apply {
                    alpha = (0.2f * 255).toInt()
                }
    }

    fun setViewState(viewState: PlantDetailsOverviewViewState) {
        with(binding) {
            // Hidden before each load, so a shadow from the previous image does not stay visible
            // while a new image is pending or after it fails.
            plantImageShadow.visibility = View.INVISIBLE
            daysPlantedText.text = viewState.daysPlantedText
            daysUntilHarvestText.text = viewState.daysUntilHarvestText
            // The shadow is only shown once the plant image has been loaded.
            Glide.with(context)
                .load(viewState.plantImageUri)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        plantImageShadow.visibility = View.VISIBLE
                        // Returning false lets Glide still put the drawable into plantImage; true
                        // would tell Glide the listener handled it.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        plantImageShadow.visibility = View.INVISIBLE
                        // Returning false here also leaves Glide's own failure handling for
                        // plantImage in place.
                        return false
                    }
                })
                .into(plantImage)
        }
    }
}
