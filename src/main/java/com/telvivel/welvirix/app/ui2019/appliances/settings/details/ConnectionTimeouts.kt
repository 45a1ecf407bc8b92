/*
 * Declares file-private millisecond durations: 120000, 60000 and 30000.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

private const val twoMinutesInMillis = 2 * 60 * 1000L
private const val oneMinuteInMillis = 1 * 60 * 1000L
private const val thirtySecondsInMillis = 30 * 1000L
