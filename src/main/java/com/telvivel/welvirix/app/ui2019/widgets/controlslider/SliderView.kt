/*
 * Renders a SliderModel as a Material Slider with a title, min, max and current-value labels, plus
 * and minus buttons and an optional icon per value. bind fills the texts and icon, sets up the
 * slider and buttons, then applies the writable flag and tick visibility. Later value changes,
 * whether from dragging, the buttons or accessibility scroll actions, pass through the slider's
 * change listener into updateValueDisplay. That method refreshes the label, icon and button states
 * and sends an announcement. New values reach the model's changeValue when a drag ends or when a
 * button or scroll step is taken.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlslider

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.SliderControlBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.google.android.material.slider.Slider

class SliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Passing this as the parent makes the inflated layout the content of this ConstraintLayout.
     */
    private val binding: SliderControlBinding =
        SliderControlBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Taken from the app singleton once, at construction, and shared by every label and
     * accessibility string built here.
     */
    private val resourceHelper: ResourceHelper =
        AppBootstrapper.getInstance().resourceHelper

    private fun bindText(model: SliderModel) {
        binding.apply {
            header.root.isVisible = model.headerVisible
            header.titleText.text = model.title
            startLabel.apply {
                // Labels come from formattedValues by exact key, so a min or max without an entry
                // shows an empty label.
                text = model.formattedValues[model.min] ?: ""
                contentDescription = resourceHelper.getString(R.string.minimum_value_accessibility_label) + " " + this.text
            }
            endLabel.apply {
                text = model.formattedValues[model.max] ?: ""
                contentDescription = resourceHelper.getString(R.string.maximum_value_accessibility_label) + " " + this.text
            }
            valueText.apply {
                val value = model.formattedValues[model.currentValue]
                contentDescription = resourceHelper.getString(R.string.current_value_accessibility_label) +" "+ value
                text = value
            }
        }
    }

    private fun isAtMaximum(currentValue: Float, maxValue: Float): Boolean {
        return currentValue >= maxValue
    }

    private fun isAtMinimum(currentValue: Float, minValue: Float): Boolean {
        return currentValue <= minValue
    }

    private fun updateIncreaseButton(
        value: Float,
        model: SliderModel,
        resourceHelper: ResourceHelper
    ) {
        binding.apply {
            plusButton.apply {
                // Example: value 9.5, step 1, max 10 gives 10.5 > 10, so the button is disabled.
                // This check ignores the writable flag.
                isEnabled = (value + model.stepSize <= model.max)
                val label = getNextValueLabel(value, model)
                contentDescription = resourceHelper.getFormattedString(
                    R.string.adjust_value_to_accessibility_label,
                    label
                )
            }
        }
    }

    private fun updateDecreaseButton(
        value: Float,
        model: SliderModel,
        resourceHelper: ResourceHelper
    ) {
        binding.apply {
            minusButton.apply {
                isEnabled = (value - model.stepSize >= model.min)
                val label = getPreviousValueLabel(value, model)
                contentDescription = resourceHelper.getFormattedString(
                    R.string.adjust_value_to_accessibility_label,
                    label
                )
            }
        }
    }


    /**
     * With current 5, step 1 and min 0, this looks up the label for 4.0. At or below min it reuses
     * the min label.
     */
    private fun getPreviousValueLabel(currentValue: Float, model: SliderModel): String {
        val value = if (currentValue > model.min) {
            currentValue - model.stepSize
        } else {
            model.min
        }
        return model.formattedValues[value] ?: ""
    }

    /**
     * With current 5, step 1 and max 10, this looks up the label for 6.0. At or above max it
     * reuses the max label.
     */
    private fun getNextValueLabel(currentValue: Float, model: SliderModel): String {
        val value = if (currentValue < model.max) {
            currentValue + model.stepSize
        } else {
            model.max
        }
        return model.formattedValues[value] ?: ""
    }

    private fun updateValueDisplay(
        value: Float,
        model: SliderModel,
        resourceHelper: ResourceHelper
    ) {
        binding.apply {
            // The slider reports a Float, so it is widened to Double to match the map keys.
            val formattedValue = model.formattedValues[value.toDouble()]
            valueText.contentDescription = resourceHelper.getString(R.string.current_value_accessibility_label) +" "+ formattedValue
            valueText.text = formattedValue
            icon.setImageDrawable(model.icons?.get(value.toDouble()))
            updateIncreaseButton(value, model, resourceHelper)
            updateDecreaseButton(value, model, resourceHelper)

            // onInitializeAccessibilityEvent fills this announcement with the content description
            // set just above, so the new value is spoken.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        }
    }
    private fun updateTickMarks(model: SliderModel) {
        // Dividing pixels by density turns the screen width into dp, so it can be compared with
        // the dimension below, which is also in dp.
        val screenWidth = resources.displayMetrics.widthPixels /
                resources.displayMetrics.density
        // Example: a screen 1080 px wide at density 2.75 is about 392.7 dp. A range of 0 to 10
        // with step 0.5 is 20 steps, so each tick is about 19.6 dp apart, and ticks show only if
        // that is at least space_l in dp.
        val stepsCount = (model.max - model.min) / model.stepSize
        val approximateTickWidth = screenWidth / stepsCount
        val minimumTickWidth = resources.getDimension(R.dimen.space_l) /
                resources.displayMetrics.density

        binding.apply {
            // Ticks are only shown when they are spaced far enough apart
            valueSlider.isTickVisible = approximateTickWidth >= minimumTickWidth
            valueSlider.tickActiveTintList =
                ColorStateList.valueOf(context.getColor(R.color.dark_gray))
            valueSlider.tickInactiveTintList =
                ColorStateList.valueOf(context.getColor(R.color.dark_gray))
            // The active tick colour follows the writable flag and replaces the value set just
            // above.
            if (!model.writable) {
                valueSlider.tickActiveTintList =
                    ColorStateList.valueOf(context.getColor(R.color.dark_gray))
            } else {
                valueSlider.tickActiveTintList =
                    ColorStateList.valueOf(context.getColor(R.color.medium_blue))
            }
        }
    }

    private fun bindSlider(model: SliderModel) {
        binding.apply {
            valueSlider.apply {
                // The range and step are set before setValue because the Material Slider requires
                // the value to fit within them.
                valueFrom = model.min.toFloat()
                valueTo = model.max.toFloat()
                stepSize = model.stepSize.toFloat()

                // Removing old listeners first means a rebind does not leave listeners holding an
                // earlier model.
                clearOnChangeListeners()
                addOnChangeListener { _, value, _ ->
                    updateValueDisplay(value, model, resourceHelper)
                }
                // The change listener is already attached here, so when this call changes the
                // value, the display and button states are refreshed.
                setValue(model.currentValue.toFloat())
                addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                    override fun onStartTrackingTouch(slider: Slider) {
                    }

                    // The model is told only when a drag ends, not for every intermediate value
                    // during the drag.
                    override fun onStopTrackingTouch(slider: Slider) {
                        model.changeValue(slider.value.toDouble())
                    }
                })

                // The buttons are bound with the slider value, so their range-based enabled state
                // matches what the slider shows.
                bindButtons(value, model)
                accessibilityDelegate = createAccessibilityDelegate(model)
            }
        }
    }

    private fun createAccessibilityDelegate(model: SliderModel): AccessibilityDelegate {
        return object : AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // Scroll actions change the value only when the model is writable. The default
                // handling from super still runs afterwards either way.
                if(model.writable){
                    when (action) {
                        AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                            incrementValue(model)
                        }

                        AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                            decrementValue(model)
                        }
                    }
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }
    }

    private fun decrementValue(model: SliderModel) {
        binding.apply {
            // The Float slider value minus the Double step gives a Double key. Example: 4 with
            // step 1 gives 3.0.
            val newValue: Double = valueSlider.value - model.stepSize
            // The guard uses the current value, not the new one, so a step from just above min can
            // still go below it.
            if (!isAtMinimum(valueSlider.value, model.min.toFloat())) {
                valueText.text = model.formattedValues[newValue]
                // Setting the slider fires its change listener, which refreshes the icon, buttons
                // and announcement before the model is told.
                valueSlider.value = newValue.toFloat()
                model.changeValue(newValue)
            }
        }
    }

    private fun incrementValue(model: SliderModel) {
        binding.apply {
            val newValue: Double = valueSlider.value + model.stepSize
            // Mirrors decrementValue: the guard checks the current value against max before
            // stepping up by stepSize.
            if (!isAtMaximum(valueSlider.value, model.max.toFloat())) {
                valueText.text = model.formattedValues[newValue]
                valueSlider.value = newValue.toFloat()
                model.changeValue(newValue)
            }
        }
    }

    private fun bindButtons(value: Float, model: SliderModel) {
        binding.apply {
            plusButton.setOnClickListener {
                incrementValue(model)
            }

            minusButton.setOnClickListener {
                decrementValue(model)
            }

            updateIncreaseButton(value, model, resourceHelper)
            updateDecreaseButton(value, model, resourceHelper)
        }
    }

    private fun bindIcon(model: SliderModel) {
        binding.apply {
            if (model.icons == null) {
                icon.isGone = true
            } else {
                icon.apply {
                    isVisible = true
                    // The icon is picked by the model's current value, and updateValueDisplay
                    // replaces it as the value changes.
                    setImageDrawable(model.icons[model.currentValue])
                }
            }
        }
    }

    private fun updateEnabledStates(model: SliderModel) {
        binding.apply {
            valueSlider.isEnabled = model.writable
            // Unlike updateIncreaseButton, the button is only enabled when the model is writable,
            // using the model's value rather than the slider's.
            plusButton.isEnabled = model.writable && (model.currentValue + model.stepSize <= model.max)
            minusButton.isEnabled = model.writable && (model.currentValue - model.stepSize >= model.min)
            valueText.isEnabled = model.writable
            icon.isEnabled = model.writable
        }
    }

    /**
     * updateEnabledStates runs after bindSlider so that the writable flag overrides the range-only
     * button states set there.
     */
    fun bind(model: SliderModel) {
        bindText(model)
        bindIcon(model)
        bindSlider(model)
        updateEnabledStates(model)
        updateTickMarks(model)
    }

    /**
     * Reads the slider, so the result includes moves the model has not yet been told about.
     */
    fun getCurrentValue(): Double {
        return binding.valueSlider.value.toDouble()
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.apply {
            // Naming the Slider class lets accessibility services treat this whole view as a
            // slider.
            className = Slider::class.java.name
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            text.add(binding.valueText.contentDescription)
        }
    }

}
