/*
 * Declares a one-second delay, in milliseconds, visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.home

private const val DELAY_MILLIS = 1000L
