package com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider

/**
 * Represents the zones of the slider that can be touched.
 */

internal enum class TouchZone { START, END, OTHER }
