/*
 * Binds a SmartHygieneMonitoringViewItemModel onto a child layout and resolves its app values into
 * drawables and text with extract(context). The air quality text, its status and the rainbow bar
 * share one flag, airQualityProgressVisible, and use INVISIBLE so the layout keeps their space.
 * The progress view is hidden with GONE when the model carries no progress state.
 */
package com.telvivel.welvirix.app.ui2019.widgets.monitoringview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.SmartHygieneMonitoringViewBinding
import app.hygiene.ui.SmartHygieneMonitoringViewItemModel

class SmartHygieneMonitoringView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = SmartHygieneMonitoringViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setModel(model: SmartHygieneMonitoringViewItemModel) {
        binding.root.setOnClickListener { model.monitoringViewClickCommand.defaultState() }
        // The background image is always resolved, while title and state use safe calls, so a null
        // value sets null text and clears the TextView.
        binding.backgroundImage.setImageDrawable(model.backgroundImage.extract(context))

        binding.titleText.text = model.title?.extract(context)
        binding.stateText.text = model.state?.extract(context)

        binding.airQualityText.apply {
            // Text is written only when shown, so a hidden label keeps its earlier text.
            if (model.airQualityProgressVisible) text = model.airQuality.extract(context)
            visibility = if (model.airQualityProgressVisible) View.VISIBLE else View.INVISIBLE
        }

        binding.airQualityStatusText.apply {
            if (model.airQualityProgressVisible) text = model.airQualityStatus?.extract(context)
            visibility = if (model.airQualityProgressVisible) View.VISIBLE else View.INVISIBLE
        }

        binding.rainbowProgressBar.apply {
            // Gradient colours are applied whether or not the bar is visible; position and thumb
            // colour change only in the visible branch.
            setColorAppearance(model.linearGradientColors, null)
            visibility = when {
                model.airQualityProgressVisible -> {
                    position.set(model.airQualityProgressBarStatus)
                    setThumbColor(model.thumbColor)
                    View.VISIBLE
                }
                else -> View.INVISIBLE
            }
        }

        binding.progressView.apply {
            when {
                // A null progress state hides the progress view; otherwise the state is passed to
                // the view.
                model.progressViewViewState == null ->
                    visibility = View.GONE
                else -> setProgressViewState(model.progressViewViewState)
            }
        }
    }
}
