/*
 * Declares file-private integer constants; the first two carry dp annotations.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

private const val FADE_WIDTH: Int = 25 // dp
private const val ROUND_CORNERS: Int = 2 // dp
private const val ONE: Int = 1
private const val ZERO: Int = 0
private const val SINGLE_STEP: Int = 1
