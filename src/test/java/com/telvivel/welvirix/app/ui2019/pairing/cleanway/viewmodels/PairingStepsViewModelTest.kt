package com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels

import android.app.Application
import app.pairing.discovery.ExternalVibPseudoVibSink
import app.permissions.IsReadSsidPermissionGrantedUseCase
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Where adding an appliance starts: with nothing known, the demo selection (or the Wi-Fi intro
 * when demos are skipped); with a discovered appliance, its Bluetooth or soft-AP (SAP) route, the
 * SAP route asking for location first when the Wi-Fi name cannot be read. The external VIBs are
 * handed on before any step is chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PairingStepsViewModelTest {

    private val handedOn = mutableListOf<Triple<String?, String?, HomeApplianceDiscoveryResult?>>()

    private fun firstStep(
        discoveryResult: HomeApplianceDiscoveryResult? = null,
        vib: String? = null,
        skipDemoAppliances: Boolean = false,
        ssidReadable: Boolean = true,
    ): PairingSteps? {
        val viewModel = PairingStepsViewModel(
            RuntimeEnvironment.getApplication(),
            discoveryResult,
            vib,
            null,
            skipDemoAppliances,
            false,
            object : IsReadSsidPermissionGrantedUseCase {
                override fun isLocationAvailable(checkApi: Boolean) = ssidReadable
            },
            object : ExternalVibPseudoVibSink {
                override fun invoke(vib: String?, pseudoVib: String?, discoveryResult: HomeApplianceDiscoveryResult?) {
                    handedOn += Triple(vib, pseudoVib, discoveryResult)
                }
            },
        )
        return viewModel.observeCurrentStep().toBlocking().first()
    }

    private fun discovered(sap: Boolean = false, bluetooth: Boolean = false) = HomeApplianceDiscoveryResult().apply {
        setVib("WAV28M40")
        setSap(sap)
        setBluetooth(bluetooth)
    }

    @Test
    fun theFirstStepFollowsHowThePairingWasStarted() {
        assertEquals(PairingSteps.SETUP_DEMO_APPLIANCE_SELECTION, firstStep())
        assertEquals(PairingSteps.BEFORE_YOU_START_WIFI, firstStep(skipDemoAppliances = true))
        assertEquals(PairingSteps.BEFORE_YOU_START_WIFI, firstStep(vib = "WAV28M40"))

        assertEquals(PairingSteps.BT_CONNECT_TO_APPLIANCE, firstStep(discovered(sap = true, bluetooth = true)))
        assertEquals(PairingSteps.SAP_CONNECT_TO_HA, firstStep(discovered(sap = true)))
        assertEquals(PairingSteps.LOCATION_PERMISSION, firstStep(discovered(sap = true), ssidReadable = false))

        assertEquals(Triple("WAV28M40", null, null), handedOn[2])
    }
}
