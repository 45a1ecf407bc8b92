/*
 * Sets the opacity applied to the views of a disabled quick-action tile.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

const val DISABLED_ALPHA = 0.4f
