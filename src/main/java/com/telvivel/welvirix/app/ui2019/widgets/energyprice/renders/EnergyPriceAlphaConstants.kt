/*
 * Declares file-private integer constants, visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

private const val HIGHLIGHT_RADIUS: Int = 7
private const val HIGHLIGHT_ALPHA: Int = 20
private const val OPAQUE_ALPHA: Int = 255
private const val HIGHLIGHT_BAND_HEIGHT: Int = 100
private const val BAR_CORNER_RADIUS = 7
