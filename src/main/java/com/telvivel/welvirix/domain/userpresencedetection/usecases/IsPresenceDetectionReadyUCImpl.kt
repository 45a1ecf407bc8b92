/*
 * Decides whether the start-presence-detection command can be used on an appliance. It combines
 * the presence-detection feature toggle with the command's availability flag and its executable
 * state, either as a one-off check or as a stream.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

import app.appliance.control.FlagSource
import app.appliance.control.StateSource
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow

class IsPresenceDetectionReadyUCImpl(
    private val isCommandAvailableUC: FlagSource,
    private val isCommandExecutableUC: StateSource,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : IsPresenceDetectionReadyUC {
    /**
     * Uses short-circuit &&, so when the toggle is off the appliance flag and state are never
     * read, and an unavailable command skips the state read.
     */
    override fun isReady(haId: String): Boolean =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_PRESENCE_DETECTION) &&
                isCommandAvailableUC.readFlag(haId, "BSH.Common.Command.StartBluetoothPresenceDetection") &&
                isCommandExecutableUC.readState(haId, "BSH.Common.Command.StartBluetoothPresenceDetection")

    /**
     * Merges the flag, state and toggle streams through andAll; unlike the one-off check, the
     * toggle stream is listed last here.
     */
    override fun observeReady(haId: String): Flow<Boolean> = andAll(
        isCommandAvailableUC.observeFlag(haId, "BSH.Common.Command.StartBluetoothPresenceDetection"),
        isCommandExecutableUC.observeState(haId, "BSH.Common.Command.StartBluetoothPresenceDetection"),
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.USER_PRESENCE_DETECTION).asFlow(),
    )
}
