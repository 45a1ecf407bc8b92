/*
 * Holds the horizontal axis styling (line color, label size, label color and typeface) together
 * with the axis values to label, which default to an empty list.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import app.chart.AxisValue

@StabilityInferred(parameters = 0)
data class Axis(
    val values: List<AxisValue> = listOf(),

    @ColorInt val lineColor: Int,
    val textSize: Int,
    @ColorInt val textColor: Int,
    val typeface: Typeface
)
