/*
 * Callback contract for the dial, reporting its start and end points in minutes while dragging and
 * after release.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.view.View

interface CircularSliderListener {
    fun onSliderReleased(v: View, startValue: Int, endValue: Int): Boolean
    fun onSliderChanging(v: View, startValue: Int, endValue: Int): Boolean
}
