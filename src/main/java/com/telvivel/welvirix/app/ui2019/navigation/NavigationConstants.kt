/*
 * Defines a file-private twelve-hour duration in milliseconds: 12*60*60*1000 = 43,200,000.
 */
package com.telvivel.welvirix.app.ui2019.navigation

private const val TWELVE_HOURS_MILLIS = 12 * 60 * 60 * 1000L
