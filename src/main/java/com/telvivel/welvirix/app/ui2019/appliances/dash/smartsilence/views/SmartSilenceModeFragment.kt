/*
 * Drives a smart-silence settings screen. On every resume it subscribes view-model streams (switch
 * models, sleep/wake time, writability, duration labels, notifications, info button) to the bound
 * views, working on the computation scheduler and applying results on the main thread. The
 * fragment is also the circular time slider's listener: while the user drags, only the slider's
 * shown time changes, and on release the new range also goes to the view model. The view model is
 * built with the haIdentifier navigation argument.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.views

import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SmartSilenceModeBinding
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.viewmodels.SmartSilenceModeVM
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.SleepWakeTime
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider.CircularSliderListener
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.createTimeFormat
import com.telvivel.welvirix.app.utils.minuteOfHour
import com.telvivel.welvirix.app.utils.minutesToHours
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.AppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resolver.StringResolver
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.ui.SwitchModel

class SmartSilenceModeFragment constructor(
    private val resourceHelper: ResourceHelper
) : BaseFragment(R.layout.fragment_smart_silence_mode),
    CircularSliderListener {

    private val navArgs by navArgs<SmartSilenceModeFragmentArgs>()
    private val binding by viewBinding(SmartSilenceModeBinding::bind)

    /**
     * The lambda reads navArgs, so the view model is created lazily on first access, which here is
     * in onResume after the arguments are available.
     */
    private val viewModel by viewModel<SmartSilenceModeVM> { parametersOf(navArgs.haIdentifier) }

    // Turns the slider's minute values into a sleep/wake time range.
    private fun createZenbeNo(minSelected: Int, maxSelected: Int): SleepWakeTime {
        val dateFormat = createTimeFormat()

        // Builds a time string from the hour and minute parts of the slider value and parses it
        // with the shared time format, so both ends of the range use the same pattern.
        val startDate = dateFormat.parse(" ${minutesToHours(minSelected)}:${minuteOfHour(minSelected)}")
        val endDate = dateFormat.parse(" ${minutesToHours(maxSelected)}:${minuteOfHour(maxSelected)}")

        return SleepWakeTime(startDate, endDate)
    }

    override fun onResume() {
        super.onResume()
        // All bindings are redone on each resume and collected in resumeSubscriptions from
        // BaseFragment.
        bindAll()
    }

    private fun bindAll() {
        bindSmartSilenceSwitch()
        bindRepeatSwitch()
        bindSleepWakeTime()
        bindEnabling()
        bindSliderListener()
        bindTotalAmount()
        bindLocalNotifications()
        bindInfoButton()
    }

    private fun bindEnabling() {
        // One writability flag drives both the total amount label and the slider, so they are
        // enabled or disabled together.
        resumeSubscriptions.subscribeBindingOn(viewModel.isSleepWakeTimeWritable(), {
            binding.apply {
                sleepTimeTotalAmount.isEnabled = it
                timeSlider.setWritable(it)
            }
            // Redraw after setWritable so the slider is repainted in its new enabled or disabled
            // look.
            binding.timeSlider.redrawSlider()
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    private fun bindInfoButton() {
        resumeSubscriptions.subscribeBindingOn(viewModel.getInfoButtonVM().model.distinctUntilChanged(), {
            binding.infoButton.bindModel(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(viewModel.getInfoButtonVM().isVisible.distinctUntilChanged(), {
            binding.infoButton.isVisible = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    private fun bindLocalNotifications() {
        resumeSubscriptions.subscribeBindingOn(viewModel.getNotificationsViewModel().visible().distinctUntilChanged(), {
            binding.notificationsView.isVisible = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(viewModel.getNotificationsViewModel().notifications.distinctUntilChanged(), {
            binding.notificationsView.setNotifications(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())


        resumeSubscriptions.subscribeBindingOn(viewModel.getNotificationsViewModel().observeExpanded().distinctUntilChanged(), {
            binding.notificationsView.setExpanded(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    private fun bindRepeatSwitch() {
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getSilentModeRepeatSwitchModel(),
            {
                // A null switch model is ignored and the switch keeps its last bound state.
                it?.also(binding.repeatSwitch::bind)
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    private fun bindSleepWakeTime() {
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getSleepWakeTime(),
            {
                // A null time range leaves the slider at its previous start and end times.
                it?.also { sleepWakeTime: SleepWakeTime ->
                    with(binding.timeSlider) {
                        setStartTime(sleepWakeTime.sleepTime)
                        setEndTime(sleepWakeTime.wakeTime)
                        redrawSlider()
                    }
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    private fun bindSmartSilenceSwitch() {
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getSilentModeSwitchModel().distinctUntilChanged(),
            {
                it?.also { switchModel: SwitchModel ->
                    binding.smartSilenceSwitch.bind(switchModel)
                    // The action bar title follows the switch model's title; if the fragment has
                    // no context, null is passed as the title.
                    setActionBarTitle(
                        context?.let { context ->
                            StringResolver.resolve(
                                context,
                                switchModel.title as AppValue<String>
                            )
                        }
                    )
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }

    private fun bindSliderListener() {
        binding.timeSlider.also {
            // Not a subscription: the listener is set directly and set again on each resume.
            it.setOnCircularSliderListener(this)
        }
    }

    private fun bindTotalAmount() {
        resumeSubscriptions.subscribeBindingOn(
            viewModel.getDurationLabels(),
            {
                // The first value of the pair becomes the visible text and the second the content
                // description read by accessibility services.
                it?.also { values: Pair<StringAppValue, StringAppValue> ->
                    binding.sleepTimeTotalAmount.setTextColorStateList(
                        resourceHelper.getColorStateList(R.color.blue3_text_selector)
                    )
                    binding.sleepTimeTotalAmount.text =
                        context?.let { context -> StringResolver.resolve(context, values.first) }

                    binding.sleepTimeTotalAmount.contentDescription =
                        context?.let { context -> StringResolver.resolve(context, values.second) }
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread()
        )
    }


    /**
     * Release commits the selection: the slider shows the range, accessibility is notified once,
     * and only then is the view model updated, so a drag produces a single write.
     */
    override fun onSliderReleased(v: View, minSelected: Int, maxSelected: Int): Boolean {
        val sleepWakeTime = createZenbeNo(minSelected, maxSelected)

        with(binding.timeSlider) {
            setTime(sleepWakeTime)
            notifyAccessibilityChange()
        }

        viewModel.setSleepWakeTime(sleepWakeTime)
        return true
    }

    /**
     * During a drag only the slider's shown time is updated; the view model is not told until
     * release.
     */
    override fun onSliderChanging(v: View, minSelected: Int, maxSelected: Int): Boolean {
        val sleepWakeTime = createZenbeNo(minSelected, maxSelected)
        binding.timeSlider.setTime(sleepWakeTime)
        return true
    }
}
