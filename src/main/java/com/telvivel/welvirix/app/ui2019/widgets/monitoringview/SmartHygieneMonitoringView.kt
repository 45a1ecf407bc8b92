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
        // The listener is replaced on each bind, so only the latest model's command runs.
        binding.root.setOnClickListener { model.monitoringViewClickCommandValue.execute() }
        binding.backgroundImage.setImageDrawable(model.backgroundImageValue.extract(context))

        // A null title or state value sets null text, which clears the label.
        binding.titleText.text = model.titleValue?.extract(context)
        binding.stateText.text = model.stateValue?.extract(context)

        binding.airQualityText.apply {
            // Text is only updated while visible. When hidden, the stale text stays but is not
            // drawn.
            if (model.isAirQualityProgressVisibleValue) text = model.airQualityValue.extract(context)
            visibility = if (model.isAirQualityProgressVisibleValue) View.VISIBLE else View.INVISIBLE
        }

        binding.airQualityStatusText.apply {
            if (model.isAirQualityProgressVisibleValue) text = model.airQualityStatusValue?.extract(context)
            visibility = if (model.isAirQualityProgressVisibleValue) View.VISIBLE else View.INVISIBLE
        }

        binding.rainbowProgressBar.apply {
            // Gradient colours are applied even when the bar is hidden. Position and thumb colour
            // are set only when it is shown.
            setColorAppearance(model.linearGradientColorsValue, null)
            visibility = when {
                model.isAirQualityProgressVisibleValue -> {
                    position.set(model.airQualityProgressBarValue)
                    thumbColor = model.thumbColorValue
                    View.VISIBLE
                }
                else -> View.INVISIBLE
            }
        }

        binding.progressView.apply {
            when {
                // A null state hides the progress view with GONE, which collapses its space.
                model.progressViewViewStateValue == null ->
                    visibility = View.GONE
                else -> progressViewState = model.progressViewViewStateValue
            }
        }
    }
}
