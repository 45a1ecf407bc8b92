/*
 * Declares a file-private constant of 2000 milliseconds, visible only inside this file.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

private const val DELAY_MILLIS = 2000L
