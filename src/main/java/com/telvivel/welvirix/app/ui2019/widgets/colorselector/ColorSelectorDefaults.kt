/*
 * Defines a file-private constant, -1, for the no-selection index.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

private const val NO_SELECTION_INDEX = -1
