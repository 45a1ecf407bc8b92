/*
 * Holds the number of seconds in one hour as a Long constant.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

object TimeDefaults {
    const val SECONDS_PER_HOUR = 60 * 60L
}
