/*
 * The real app shell runs under Robolectric against the backend that startStandInBackend serves.
 * Setup enables the presence feature toggle, grants the two Bluetooth permissions, switches the
 * shadow adapter on, logs in with one hob, turns onboarding off and builds
 * BottomNavigationActivity. The test then taps through the UI with a polling helper and waits in
 * turn for three things: the dashboard destination, a hob presence status ending in .Ready, and a
 * registered LE scan callback. The server and the StandInAppliances registry are per-test state
 * that tearDown closes and clears.
 */
package com.telvivel.welvirix.domain.userpresencedetection

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 63: on a hob's dashboard the presence quick action asks the hob to start its presence
 * detection and, once the hob reports it ready, starts the phone's Bluetooth discovery.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    instrumentedPackages = ["standin.i51.presence"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class PresenceQuickActionTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun presenceQuickActionStartsTheBluetoothDiscovery() {
        val app = RuntimeEnvironment.getApplication()
        // A tester's switch (the debug settings' toggle); the phone's Bluetooth is on and may scan.
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.USER_PRESENCE_DETECTION, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        loginWithAppliances(server.baseUrl(), listOf("HA-HOB" to "Hob"))
        // commit writes synchronously, so the flag is stored before the activity below is built
        // and reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_onboarding", false).commit()
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val host = shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        // Looks in the current screen's view tree for a TextView whose text equals the label, then
        // climbs its parents to the first clickable, enabled view, because the label itself may
        // not take clicks. A null result, including while no screen is shown yet, makes until try
        // again.
        fun tap(text: String) = until {
            views(host.childFragmentManager.primaryNavigationFragment?.view ?: return@until null)
                .firstOrNull { it is TextView && it.text.toString() == text }
                ?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.isClickable && v.isEnabled } }
        }.performClick()

        tap("My Hob")
        // Without this wait, the next tap could search the previous screen's views.
        until { host.navController.currentDestination?.id?.takeIf { it == R.id.applianceDashFragment } }
        tap("Presence Detection")
        until { StandInAppliances.get("HA-HOB").get("BSH.Common.Status.BluetoothPresenceDetection").value.stringValue.takeIf { it.endsWith(".Ready") } }
        // A non-empty callback list on the shadow LE scanner shows that a scan was started.
        until { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.takeIf { it.isNotEmpty() } }
    }

    /**
     * Lists the parent first, then each child's subtree in child order, so the search above finds
     * the topmost matching label first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
