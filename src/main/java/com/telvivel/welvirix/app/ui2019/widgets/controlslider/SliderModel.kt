/*
 * Describes one slider control: its range, step and current value, labels and optional icons keyed
 * by value, whether it is editable, and the callback that receives new values.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlslider

import android.graphics.drawable.Drawable

data class SliderModel(
    val id: String,
    val title: String,
    val currentValue: Double,
    val min: Double,
    val max: Double,
    val stepSize: Double,
    val writable: Boolean,
    val formattedValues: Map<Double, String>,
    val icons: Map<Double, Drawable>?,
    val changeValue: (value: Double) -> Unit,
    val headerVisible:Boolean = true
)
