/*
 * Formats the clock time reached after the remaining seconds, e.g. 90 adds a minute and a half to
 * the current calendar; -1 gives null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import java.util.Calendar

class FinishAtLambda(val impl: ImageMediaVMImpl): (Int?) -> String?  {
    override fun invoke(remainingTime: Int?): String? = when {
        remainingTime == -1 -> null
        else -> impl.dateTimeProvider.currentCalendar().apply { add(Calendar.SECOND, remainingTime!!) }
            .let { impl.timeFormatter.execute(it, false) }
    }
}
