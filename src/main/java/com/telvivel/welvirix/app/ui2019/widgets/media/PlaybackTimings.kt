/*
 * Holds a file-private one-second interval, expressed in milliseconds.
 */
package com.telvivel.welvirix.app.ui2019.widgets.media

private const val progressIntervalMillis: Long = 1000
