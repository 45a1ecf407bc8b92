/*
 * Lets the user pick a sleep time and a wake time on a circular slider for the appliance named by
 * a navigation argument. Each time the fragment resumes, it styles the views and subscribes to the
 * view model's streams, which are read on a computation thread and applied on the main thread. It
 * also registers itself as the slider's listener. Times pushed from the view model move both the
 * labels and the slider points. Dragging the slider only rewrites the labels, and releasing it
 * also hands the range to the view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno

import android.view.View
import analytics.AnalyticsDataProvider
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.ZenbeNoBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider.CircularSliderListener
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.createTimeFormat
import com.telvivel.welvirix.app.utils.minuteOfHour
import com.telvivel.welvirix.app.utils.minutesOfDay
import com.telvivel.welvirix.app.utils.minutesToHours
import com.telvivel.welvirix.app.utils.toCalendar
import com.telvivel.welvirix.app.utils.view.viewBinding
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ZenbeNoFragment(
    private val resourceHelper: ResourceHelper
) : BaseFragment(R.layout.fragment_sleep_wake_cycle), ViewModelOwner, CircularSliderListener {

    private val binding by viewBinding(ZenbeNoBinding::bind)
    private val navArgs: ZenbeNoFragmentArgs by navArgs()
    /**
     * The view model is created lazily with haIdentifier as its parameter, so the navigation
     * arguments must be present before the first access.
     */
    private val zenbeNoViewModel: ZenbeNoViewModel by viewModel {
        parametersOf(navArgs.haIdentifier)
    }

    /**
     * Converts a date to the slider's position unit by taking its minute of the day, discarding
     * the date part.
     */
    private fun toSliderPosition(date: Date): Int = minutesOfDay(toCalendar(date))

    // Slider values are minutes of the day; they are turned into dates via the shared time format.
    private fun parseTimeRange(startTime: Int, endTime: Int): SleepWakeTime {
        val fmt = createTimeFormat()
        // Both dates are built from the same pattern, so only their time of day is meaningful, and
        // the string must match whatever pattern createTimeFormat produces.
        val sleepTime = fmt.parse(" ${minutesToHours(startTime)}:${minuteOfHour(startTime)}")
        val wakeTime = fmt.parse(" ${minutesToHours(endTime)}:${minuteOfHour(endTime)}")
        return SleepWakeTime(sleepTime, wakeTime)
    }

    /**
     * While dragging, only the labels change, so the view model receives nothing until the user
     * lets go.
     */
    override fun onSliderChanging(view: View, startValue: Int, endValue: Int): Boolean {
        updateTimeLabels(parseTimeRange(startValue, endValue))
        return true
    }

    /**
     * This is the only path by which a slider change reaches the view model.
     */
    override fun onSliderReleased(view: View, startValue: Int, endValue: Int): Boolean {
        val times = parseTimeRange(startValue, endValue)
        updateTimeLabels(times)
        zenbeNoViewModel.setSleepTime(times)
        return true
    }

    private fun formatTime(time: Date): String {
        val calendar = toCalendar(time)
        return resourceHelper.formatTimeOfDay(calendar, false)
    }

    /**
     * This is called from onResume, so the styling and every subscription below are set up again
     * on each resume, not once.
     */
    private fun initializeViews() {
        binding.sleepTimeTotalAmount.setTextColorStateList(
            resourceHelper.getColorStateList(R.color.blue3_text_selector)
        )
        binding.sleepTimeTotalAmount.setIconColorStateList(
            resourceHelper.getColorStateList(R.color.blue3_text_selector)
        )

        // The text is filled with the constant "8", and nothing in this class changes it when the
        // range moves.
        binding.sleepTimeTotalAmount.setText(
            resourceHelper.getFormattedString(R.string.dalnomex_sleep_wake_mode_rest_time_label, "8")
        )

        bindSleepWakeTimes()
        bindTextAndEnabling()
        setEmojis()
        configureSlider()
    }

    private fun setEmojis() {
        binding.sleepTimeInput.setEmoji("\uD83C\uDF19")
        binding.wakeTimeInput.setEmoji("\u2600\uFE0F")
    }

    private fun bindTextAndEnabling() {
        with(zenbeNoViewModel) {

            // Each label needs a context to resolve its text, and requireContext throws if the
            // fragment is no longer attached.
            resumeSubscriptions.subscribeBindingOn(description(), {
                binding.sleepWakeDescription.text = it.extract(requireContext())
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(sleepTimeLabel, {
                binding.sleepTimeInputDescription.text = it.extract(requireContext())
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(wakeTimeLabel, {
                binding.wakeTimeInputDescription.text = it.extract(requireContext())
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            resumeSubscriptions.subscribeBindingOn(restTimeDescription, {
                binding.restTimeDescription.text = it.extract(requireContext())
            }, Schedulers.computation(), AndroidSchedulers.mainThread())

            // One flag drives all four controls, so the inputs and the slider are always enabled
            // or disabled together; the invalidate call redraws the slider in its new state.
            resumeSubscriptions.subscribeBindingOn(isApplianceConnected, {
                binding.sleepTimeTotalAmount.isEnabled = it
                binding.sleepTimeInput.isEnabled = it
                binding.wakeTimeInput.isEnabled = it
                binding.timeSlider.isEnabled = it
                invalidateSlider()
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        }
    }

    private fun configureSlider() {
        with(binding.timeSlider) {
            setAllowFlexibleSliderLength(true)
            // Slider values snap to multiples of 5 in the slider's own units.
            setStepSize(5)
            setOnCircularSliderListener(this@ZenbeNoFragment)
        }
    }

    private fun bindSleepWakeTimes() {
        resumeSubscriptions.subscribeBindingOn(zenbeNoViewModel.sleepWakeTime, {
            // Null emissions are ignored, so the previously shown times stay in place.
            it?.let {
                updateStartTime(it.sleepTime)
                updateEndTime(it.wakeTime)
                // The redraw comes after both points are set, so the slider is drawn with the
                // complete new range.
                invalidateSlider()
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    private fun updateStartTime(time: Date) {
        binding.sleepTimeInput.setTime(formatTime(time))
        binding.timeSlider.setStartPoint(toSliderPosition(time))
    }

    private fun updateEndTime(time: Date) {
        binding.wakeTimeInput.setTime(formatTime(time))
        binding.timeSlider.setEndPoint(toSliderPosition(time))
    }

    private fun invalidateSlider() {
        binding.timeSlider.invalidate()
    }

    /**
     * Unlike updateStartTime and updateEndTime, this leaves the slider points alone, because the
     * values came from the slider itself.
     */
    private fun updateTimeLabels(sleepWakeTime: SleepWakeTime) {
        binding.sleepTimeInput.setTime(formatTime(sleepWakeTime.sleepTime))
        binding.wakeTimeInput.setTime(formatTime(sleepWakeTime.wakeTime))
    }

    override fun onResume() {
        super.onResume()
        initializeViews()
    }

    /**
     * The analytics data and the title are both delegated to the view model.
     */
    override val viewModel: AnalyticsDataProvider get() = zenbeNoViewModel.viewModel

    override val title: String get() = zenbeNoViewModel.title
}
