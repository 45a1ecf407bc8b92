/*
 * Pairs a dial label's text with the point it is centered on.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.graphics.PointF

data class TimeLabel(val text: String, val position: PointF)
