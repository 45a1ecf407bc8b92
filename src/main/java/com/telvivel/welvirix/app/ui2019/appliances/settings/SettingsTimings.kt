/*
 * Two private millisecond delays, 700 and 2000, that can only be used inside this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

private const val SHORT_DELAY_MS = 700L
private const val LONG_DELAY_MS = 2000L
