/*
 * Defines the milliseconds in one day: 1000 × 60 × 60 × 24 = 86,400,000.
 */
package com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard

private const val MILLIS_PER_DAY = 1000 * 60 * 60 * 24
