/*
 * Demonstrates the circular time slider as a two-point range measured in minutes. It sets the
 * start and end points, a 60-minute step and a flexible length, then registers itself as the
 * listener. Every drag and every release then rewrites two labels with the raw minutes and an
 * hours:minutes form, using identical text in both callbacks.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import app.ui.binding.CircularTimeSliderFragmentBinding
import com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider.CircularSliderListener
import com.telvivel.welvirix.app.utils.view.viewBinding

class ControlLibraryCircularTimeSlider : BaseFragment2(R.layout.control_library_circular_time_slider_fragment), CircularSliderListener {

    private val binding: CircularTimeSliderFragmentBinding by viewBinding(CircularTimeSliderFragmentBinding::bind)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.startValue.text = "Start time:"
        binding.endValue.text = "End time:"
        binding.slider.apply {
            // By the helpers below, 1290 minutes reads as 21:30 and 330 as 5:30, so the end value
            // is set lower than the start value.
            setStartPoint(1290)
            setEndPoint(330)
            setAllowFlexibleSliderLength(true)
            isEnabled = true
            // With a 60-minute step, the values step in whole hours.
            setStepSize(60)
            setOnCircularSliderListener(this@ControlLibraryCircularTimeSlider)
        }
    }

    private fun toHours(minutes: Int): Int {
        // Integer division drops the remainder, so 1290 / 60 gives 21.
        return minutes / 60
    }

    private fun toMinutesPart(minutes: Int): Int {
        // The remainder is not zero-padded, so 330 prints as 5:30 but 65 prints as 1:5.
        return minutes % 60
    }

    @SuppressLint("SetTextI18n")
    override fun onSliderChanging(v: View, startValue: Int, endValue: Int): Boolean {
        binding.startValue.text = "Start time: ${startValue} minutes -> ${toHours(startValue)}:${toMinutesPart(startValue)}"
        binding.endValue.text = "End time: ${endValue} minutes -> ${toHours(endValue)}:${toMinutesPart(endValue)}"
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onSliderReleased(v: View, startValue: Int, endValue: Int): Boolean {
        // This text is the same as in onSliderChanging, so after release the labels keep showing
        // the last values.
        binding.startValue.text = "Start time: ${startValue} minutes -> ${toHours(startValue)}:${toMinutesPart(startValue)}"
        binding.endValue.text = "End time: ${endValue} minutes -> ${toHours(endValue)}:${toMinutesPart(endValue)}"
        return true
    }
}
