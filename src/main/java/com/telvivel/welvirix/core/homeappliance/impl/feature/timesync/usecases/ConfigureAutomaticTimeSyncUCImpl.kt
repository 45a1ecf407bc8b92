/*
 * Sets up automatic time sync for an appliance once it reports itself initialized. handleHaId
 * waits for the initialized flag and then calls configure, which picks a path based on which
 * settings the appliance has. The time-server path turns synchronization on once that setting is
 * writable, then waits for the timezone setting. The timezone-only path waits just for the
 * timezone setting. Both paths end in applyDefaultTimezone, and errors that reach the final
 * notification are logged as warnings.
 */
package com.telvivel.welvirix.core.homeappliance.impl.feature.timesync.usecases

import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.FenteVelUC
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.justFirstValue
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueReader
import app.homeappliance.HaFlagSource
import listeners.HaIdListener
import app.logging2.loggerOf
import rx.Single
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Bounds the wait in handleHaId for the appliance's initialized flag to turn true.
 */
private const val EXECUTE_TIMEOUT_SECONDS = 20L
/**
 * Bounds each single writable wait; the time-server path runs two in sequence, so it can take up
 * to 20 seconds.
 */
private const val WRITABLE_TIMEOUT_SECONDS = 10L

class ConfigureAutomaticTimeSyncUCImpl(
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getAvailableTimezonesUC: FenteVelUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val hasPropertyUC: BooleanValueReader,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val isApplianceInitializedUC: HaFlagSource
) : HaIdListener {

    // Waits for the first "writable" signal of the property, then runs onSuccess; fails after WRITABLE_TIMEOUT_SECONDS.
    private fun awaitFirstTrueWritableUC(haId: String, propertyKey: String, onSuccess: () -> Unit): Single<Unit> =
        isPropertyWritableUC.observeState(haId, propertyKey)
            .asObservableWithDefaults()
            .takeFirst { it }
            .map {}
            .toSingle()
            .timeout(WRITABLE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .doOnSuccess { onSuccess() }
            .doOnError {
                // Only timeouts are logged here; every error still propagates to the notification
                // handler in handleHaId.
                if (it is TimeoutException) {
                    loggerOf(this).warn("$propertyKey did not become writable in time for automatic time sync configuration")
                }
            }

    /**
     * Branch order matters: an appliance with both settings takes the time-server path, which also
     * handles the timezone. With neither setting, the error Single is logged by handleHaId.
     */
    private fun configure(haId: String): Single<Unit> = when {
        hasPropertyUC.getBoolean(haId, "BSH.Common.Setting.SynchronizeWithTimeServer") -> {
            loggerOf(this).info("Automatic time sync configuration for $haId starting using BSH.Common.Setting.SynchronizeWithTimeServer")
            awaitFirstTrueWritableUC(haId, "BSH.Common.Setting.SynchronizeWithTimeServer") {
                changePropertyValueUC.writeValue(haId, "BSH.Common.Setting.SynchronizeWithTimeServer", true)
                loggerOf(this).info("Waiting for BSH.Common.Setting.Timezone to become writable for automatic time sync configuration")
            }.flatMap {
                // flatMap subscribes to this wait only after the first Single succeeds, so the
                // timezone is handled after synchronization has been switched on.
                awaitFirstTrueWritableUC(haId, "BSH.Common.Setting.Timezone") {
                    applyDefaultTimezone(haId)
                }
            }
        }
        hasPropertyUC.getBoolean(haId, "BSH.Common.Setting.Timezone") -> {
            loggerOf(this).info("Automatic time sync configuration starting for $haId using BSH.Common.Setting.Timezone")
            awaitFirstTrueWritableUC(haId, "BSH.Common.Setting.Timezone") {
                applyDefaultTimezone(haId)
            }
        }
        else -> Single.error(Error("Unable to find suitable method for $haId for automatic time sync configuration"))
    }

    // Sets the device's default timezone, but only if the appliance has none yet.
    private fun applyDefaultTimezone(haId: String) {
        // Any non-null existing timezone, even one that differs from the JVM default, leaves the
        // appliance unchanged.
        getPropertyValueUC.get(haId, "BSH.Common.Setting.Timezone", String::class)?.let {
            return
        }
        val allowedTimezones = getAvailableTimezonesUC.getRelatedIds(haId)
        val defaultZone = TimeZone.getDefault().id
        // For example, if the JVM default is "Europe/Berlin" and the allowed list lacks it,
        // nothing is written and only a warning is logged.
        if (allowedTimezones.contains(defaultZone)) {
            loggerOf(this).info("Setting BSH.Common.Setting.Timezone to $defaultZone for automatic time sync")
            changePropertyValueUC.writeValue(haId, "BSH.Common.Setting.Timezone", defaultZone)
        } else {
            loggerOf(this).warn(
                """
                    Could not set timezone on $haId for automatic time sync
                    Default zone: $defaultZone
                    Allowed timezones: $allowedTimezones
                    """
            )
        }
    }

    override fun handleHaId(haId: String) {
        loggerOf(this).info("Initialize automatic time sync configuration for $haId")
        // takeFirst skips false values, so the chain waits for the first true flag. If none
        // arrives within EXECUTE_TIMEOUT_SECONDS, the timeout fails the Single and configure never
        // runs.
        isApplianceInitializedUC.observeFlag(haId)
            .asObservableWithDefaults()
            .takeFirst { it }
            .toSingle()
            .timeout(EXECUTE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .flatMap {
                configure(haId)
            }.justFirstValue { notification ->
                if (notification.isOnError) {
                    // Covers failures from either stage, including the initialization timeout and
                    // configure's missing-setting error.
                    loggerOf(this).warn(notification.throwable.localizedMessage)
                }
            }
    }
}
