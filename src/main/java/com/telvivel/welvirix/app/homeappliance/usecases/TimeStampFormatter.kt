/*
 * Declares formatting of a timestamp relative to a given current time for an appliance.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import java.util.Calendar

interface TimeStampFormatter {
    fun formatTimeStamp(haId: String, currentTime: Calendar, timeStamp: Long?): StringAppValue?
}
