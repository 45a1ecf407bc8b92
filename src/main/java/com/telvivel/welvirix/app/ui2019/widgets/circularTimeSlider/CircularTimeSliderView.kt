/*
 * Wraps the dial in a layout with start and end time text fields and keeps both in step with
 * incoming Date values. Each time setter formats the date into its field, moves the matching
 * slider point to that date's minute count and rebuilds the content description, which is read
 * back from the fields' current text. Accessibility announcements report the same range text under
 * the slider's class name. Drag events are not handled here; they go straight to the listener
 * passed through.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.SleepWakeTime
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.minutesOfDay
import com.telvivel.welvirix.app.utils.toCalendar
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import app.ui.binding.WidgetCircularTimeSliderContainerBinding
import java.util.Date

class CircularTimeSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding =
        WidgetCircularTimeSliderContainerBinding.inflate(LayoutInflater.from(context), this, true)

    private val resourceHelper: ResourceHelper = AppBootstrapper.getInstance().resourceHelper

    private fun buildTimeRangeLabel(startTime: String, endTime: String): StringAppValueWithArgs =
        StringAppValueWithArgs.ofRes(
            R.string.refrigeration_smart_silence_accessibility_time_slider_value,
            startTime,
            endTime
        )

    private val accessibilityLabel =
        StringAppValueRes(R.string.refrigeration_smart_silence_accessibility_time_slider)

    private fun Date.toMinutes(): Int {
        // Converted through toCalendar and minutesOfDay into the minute count the slider's setters
        // take.
        return minutesOfDay(toCalendar(this))
    }

    private fun Date.formatTime(): String {
        return resourceHelper.formatTimeOfDay(toCalendar(this), false)
    }

    init {
        // Every container uses the flexible-length setting and 5-minute steps, which are 1.25
        // degrees on the dial.
        binding.circularTimeSlider.also { circularTimeSlider ->
            circularTimeSlider.setAllowFlexibleSliderLength(true)
            circularTimeSlider.setStepSize(5)
        }
        updateContentDescription()
    }

    fun setStartTime(time: Date) {
        binding.also { binding ->
            binding.startTimeInput.setText(time.formatTime())
            binding.circularTimeSlider.setStartPoint(time.toMinutes())
            // Runs after setText because the description is read back from the field text.
            updateContentDescription()
        }
    }

    fun setEndTime(time: Date) {
        binding.also { binding ->
            binding.endTimeInput.setText(time.formatTime())
            binding.circularTimeSlider.setEndPoint(time.toMinutes())
            updateContentDescription()
        }
    }

    fun notifyAccessibilityChange() {
        // Sending the event goes through onInitializeAccessibilityEvent, which adds the announced
        // range text.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
    }

    fun redrawSlider() {
        binding.circularTimeSlider.invalidate()
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = CircularTimeSlider::class.java.name
        // The type is forced to an announcement whatever event triggered it, and the class name
        // reported is the slider's.
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        val accCircularSliderValue = buildTimeRangeLabel(
            binding.startTimeInput.text.toString(),
            binding.endTimeInput.text.toString()
        ).extract(getContext())
        event.text.add(accCircularSliderValue)
    }

    /**
     * The description joins the formatted range and the general slider label with a space.
     */
    private fun updateContentDescription() {
        binding.circularTimeSlider.setContentDescription(
            "${
                buildTimeRangeLabel(
                    binding.startTimeInput.text.toString(),
                    binding.endTimeInput.text.toString()
                )
                    .extract(getContext())
            } ${accessibilityLabel.extract(context)}"
        )
    }

    fun setOnCircularSliderListener(
        listener: CircularSliderListener
    ) {
        binding.circularTimeSlider.setOnCircularSliderListener(listener)
    }

    /**
     * Updates only the two fields and the description; the slider points stay where they are until
     * setStartTime or setEndTime.
     */
    fun setTime(time: SleepWakeTime) {
        binding.also { binding ->
            binding.startTimeInput.setText(time.sleepTime.formatTime())
            binding.endTimeInput.setText(time.wakeTime.formatTime())
            updateContentDescription()
        }
    }

    fun setWritable(enabled: Boolean) {
        binding.also { binding ->
            isEnabled = enabled
            binding.startTimeInput.isEnabled = enabled
            binding.endTimeInput.isEnabled = enabled
            // The slider's setEnabled swaps its colors and blocks touch input when false.
            binding.circularTimeSlider.isEnabled = enabled
        }
    }
}
