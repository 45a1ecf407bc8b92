/*
 * Binds a HorizontalSlider to a SliderViewModel, with the view working in offsets from min. The
 * model's listeners post range and offset updates onto the view's message queue. User drags are
 * snapped to stepSize and published as absolute values. Releasing the thumb calls refresh, which
 * applies and publishes the model's stored value again.
 */
package com.telvivel.welvirix.app.ui2019.widgets.slider

import android.content.Context
import android.util.AttributeSet
import com.telvivel.welvirix.app.widgets.HorizontalSlider
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

class StickyHorizontalSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalSlider(context, attrs, defStyleAttr) {

    init {
        setOnHorizontalSliderChangeListener(object : HorizontalSlider.OnHorizontalSliderChangeListener {
            override fun onStartDragging(slider: HorizontalSlider) {}

            override fun onValueChanged(slider: HorizontalSlider, newValue: Float, fromUser: Boolean) {
                if (fromUser) {
                    viewModel?.let {
                        // Snap to the nearest step and publish the absolute value
                        val clamped = (newValue / it.stepSize).roundToInt() * it.stepSize
                        slider.value = clamped
                        it.publish(clamped + it.min)
                    }
                }
            }

            override fun onStopDragging(slider: HorizontalSlider) {
                viewModel?.refresh()
            }
        })
    }

    private var viewModel: SliderViewModel? = null

    fun setViewModel(viewModel: SliderViewModel) {
        viewModel.valueListener = ::postValue
        viewModel.rangeListener = ::postMax
        this.viewModel = viewModel
    }

    /**
     * Posting lets the model call from any thread while the view itself is changed only when the
     * queued runnable runs.
     */
    private fun postMax(maxRange: Float) {
        post { applyMax(maxRange) }
    }

    private fun applyMax(maxRange: Float) {
        max = maxRange
    }

    private fun postValue(value: Float) {
        post { applyValue(value) }
    }

    private fun applyValue(value: Float) {
        setValue(value)
    }
}
