/*
 * Builds a sleep/wake window for an appliance and picks its data source by connection state. While
 * the appliance is connected it watches the sleep-time property as a typed Time; otherwise it asks
 * the sleep-time repository. Each change of the connection flag makes switchMap drop the previous
 * inner stream and start the other one. Both paths end in buildSleepWindow, which parses the text
 * with the shared time format and adds eight hours for the wake time. A missing or malformed value
 * yields null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceTypedReader
import app.logging2.loggerOf
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.SleepWakeTime
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.sources.DalnoMexSleepTimeRepo
import com.telvivel.welvirix.app.utils.createTimeFormat
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable
import java.sql.Time
import java.util.Date

class GetDalnoMexSleepWakeTimeUCImpl(
    private val dalnoMexSleepTimeRepo: DalnoMexSleepTimeRepo,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getPropertyValueUC: ApplianceTypedReader
) : ZenbeNoSetupProvider {

    override fun getSetupProvider(haId: String): Observable<SleepWakeTime?> {
        return isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults().switchMap { connected ->
            if (connected) {
                // The connected path turns the Time into text with toString() before parsing and
                // skips the hh:mm:ss check that the offline path applies.
                getPropertyValueUC.observe(haId, "ConsumerProducts.DalnoMex.Setting.SleepTime", Time::class)
                    .map { it?.let { sleepTime -> buildSleepWindow(sleepTime.toString()) } }

            } else {
                dalnoMexSleepTimeRepo.getSleepTime(haId).map { sleepTime ->
                    when {
                        sleepTime == null -> {
                            null
                        }
                        // Values such as "7:30:00" or "07:30" fail this check, are logged with the
                        // offending string, and emit null.
                        !sleepTime.sleepTime.matchesTimeFormat() -> {
                            loggerOf(this@GetDalnoMexSleepWakeTimeUCImpl).warn(
                                "Current sleep time does not match the format hh:mm:ss", sleepTime.sleepTime
                            )
                            null
                        }
                        else -> {
                            buildSleepWindow(sleepTime.sleepTime)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only the shape, two digits per field, so "99:99:99" passes and is left to the parser.
     */
    private fun String.matchesTimeFormat() = Regex("\\d{2}:\\d{2}:\\d{2}").matches(this)

    /**
     * Creates a [SleepWakeTime] based on the given [sleepTime].
     * The wake-time is set to sleep-time plus eight hours.
     */
    private fun buildSleepWindow(sleepTime: String): SleepWakeTime? {
        val sleepTimeObject = sleepTime.parseTime()
        return if (sleepTimeObject != null) {
            // 28800000 ms is 8 × 60 × 60 × 1000, or eight hours, so a sleep time of 23:00:00 gives
            // a wake time of 07:00:00 and the Date simply moves past midnight.
            val wakeTimeDate = Date(sleepTimeObject.time + 28800000)
            SleepWakeTime(sleepTimeObject, wakeTimeDate)
        } else {
            null
        }
    }

    private fun String?.parseTime(): Date? {
        // A null receiver returns null without touching the formatter.
        return this?.let { createTimeFormat().parse(it) }
    }
}
