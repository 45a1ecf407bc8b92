/*
 * Private constants: an HH:MM:SS pattern, its 8-character length, and 3,600,000 ms.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

private const val TIME_REGEX = "\\d{2}:\\d{2}:\\d{2}"
private const val TIME_LENGTH = 8
private const val ONE_HOUR_MILLIS = 1000 * 60 * 60
