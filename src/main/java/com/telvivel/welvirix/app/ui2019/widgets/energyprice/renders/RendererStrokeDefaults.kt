/*
 * Private stroke, padding and tick constants, visible only within this file.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

private const val strokeWidthThin = 1
private const val strokeWidthThick = 2
private const val labelPadding = 5
private const val tickLength = 5
