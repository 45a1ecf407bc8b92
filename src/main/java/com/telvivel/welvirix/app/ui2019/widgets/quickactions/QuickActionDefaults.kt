/*
 * Holds a file-private default span count of two for quick actions.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

private const val DEFAULT_SPAN_COUNT = 2
