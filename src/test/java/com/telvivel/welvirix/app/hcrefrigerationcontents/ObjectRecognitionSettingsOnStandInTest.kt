/*
 * Starts the shell with a FridgeFreezer appliance through OnStandIn's shellWith. It then takes the
 * RecognitionSettingsRepository from Koin and keeps reading the settings stored for HA_ID until
 * both isEnabled and notificationsEnabled are true.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents

import app.mirivel.settings.RecognitionSettingsRepository
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Jobs 30, 31: the fridge's object recognition settings come from the cloud at the appliance sync,
 * so the never-run-out screen and the AI dialog see object detection on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i64.recognition"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ObjectRecognitionSettingsOnStandInTest : OnStandIn() {
    @Test
    fun theFridgesObjectRecognitionIsOnAfterTheSync() {
        shellWith("FridgeFreezer")
        val repository = KoinJavaComponent.get<RecognitionSettingsRepository>(RecognitionSettingsRepository::class.java)
        // takeIf yields null for settings that are missing or only partly on, so only a setting
        // with both flags on counts as found.
        until { repository.get(HA_ID)?.takeIf { it.isEnabled && it.notificationsEnabled } }
    }
}
