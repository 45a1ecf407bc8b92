/*
 * Holds the on-screen centers of the start and end slider handles.
 */
package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

import android.graphics.PointF

data class TouchPoints(val start: PointF, val end: PointF)
