/*
 * Day slider with three plant-phase indicators. It wraps a DefaultSliderViewModel whose value and
 * maximum are Float, so this view converts days to and from Int. Each phase indicator can be
 * enabled or disabled separately.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MyGardenSliderBinding
import com.telvivel.welvirix.app.ui2019.widgets.slider.DefaultSliderViewModel
import rx.Observable

class MyGardenSlider @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = MyGardenSliderBinding.inflate(LayoutInflater.from(context), this)
    private val viewModel = DefaultSliderViewModel()

    init {
        // Connects the slider widget to the view model so that setValue and max changes reach it.
        binding.fragmentMyGardenImageSlider.setViewModel(viewModel)
    }

    /**
     * toInt truncates toward zero, so a slider value of 3.7 is reported as day 3.
     */
    fun observePickedDay(): Observable<Int> = viewModel.valueStream.map { it.toInt() }

    fun setCurrentDay(day: Int) {
        viewModel.setValue(day.toFloat())
    }

    /**
     * The sum becomes the slider's upper bound as a Float.
     */
    fun setMaxDay(sum: Int) {
        viewModel.max = sum.toFloat()
    }

    fun setPhaseEnabled(phase: PlantPhase, isEnabled: Boolean) {
        val phaseView = when (phase) {
            PlantPhase.GERMINATION -> binding.myGardenPlantDetailsPhase1
            PlantPhase.GROWING -> binding.myGardenPlantDetailsPhase2
            PlantPhase.ADULT -> binding.myGardenPlantDetailsPhase3
        }
        phaseView.isEnabled = isEnabled
        // Besides being disabled, an inactive phase is drawn at half opacity.
        phaseView.alpha = if (isEnabled) 1f else 0.5f
    }
}
