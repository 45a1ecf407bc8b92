/*
 * Dp scale factors ChartHelper uses to map data values to pixels.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

const val valueScaleY = 50
const val timeScaleHours = 22
