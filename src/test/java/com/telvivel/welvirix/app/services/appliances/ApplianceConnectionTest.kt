/*
 * Drives the app from AppIntroActivity through its intro button, launching each activity it starts
 * until MainActivity runs. Then, for both demo ids, it waits for the bootstrapper's
 * applianceManager module to report CONNECTED. It reads each appliance's OperationState and waits
 * until GetFeatureKeyTitleUC gives a resolved title, which must be "Ready". Finally it writes the
 * dishwasher's child lock, waits for the app's description to show true, and checks that
 * StandInAppliances also holds true. tearDown closes the server and clears StandInAppliances, so
 * appliance state does not carry into the next test.
 */
package com.telvivel.welvirix.app.services.appliances

import android.app.Activity
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Jobs 10, 11, 15 and 64: from the demo start, each demo appliance gets its module, connects on
 * the stand-in library, holds its live state with the titles its description gives, and a setting
 * that the app writes (the child lock) reaches the appliance and comes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i53"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ApplianceConnectionTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun demoAppliancesConnectShowTheirStateAndKeepAWrittenSetting() {
        var shown: Activity = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        // Twenty idles of 100 ms advance the main looper's clock by two seconds in all, running
        // each task that falls due along the way.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        // !! fails the test at once if the intro layout has no such button.
        shown.findViewById<View>(R.id.app_intro_fragment_button)!!.performClick()
        // Each round launches the activity started by the previous one; the loop stops only at
        // MainActivity, and until throws after 60 seconds if no activity is started.
        while (shown !is MainActivity) {
            // A val copy, so the lambda inspects this round's activity and not the reassigned var.
            val from = shown
            // Checks the activity's own started intents first, then those started from the
            // application context.
            val next = until { shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            // asSubclass throws ClassCastException if the component is not an Activity; setup
            // takes the activity through create, start and resume using the started intent.
            shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
        }

        val modules = AppBootstrapper.getInstance().applianceManager
        val titles = KoinJavaComponent.get<GetFeatureKeyTitleUC>(GetFeatureKeyTitleUC::class.java)
        for (haId in listOf("DEMO-DISHWASHER-1", "DEMO-OVEN-1")) {
            val appliance = until {
                // takeIf turns any other connection state into null, so until keeps polling until
                // the module reports CONNECTED.
                modules.getModuleByHaId(haId)?.homeAppliance?.takeIf { it.connectionState().get() == ConnectionState.CONNECTED }
            }
            // Each !! throws if the property is missing or its value is not set yet.
            val state = appliance.homeApplianceDescription.getProperty<String>("BSH.Common.Status.OperationState")!!.value().get()!!
            // A title starting with "fmf_" is treated as not yet resolved and becomes null, so
            // polling continues.
            assertEquals("Ready", until { titles.getTitle(haId, state)?.takeIf { !it.startsWith("fmf_") } })
        }

        val dishwasher = modules.getModuleByHaId("DEMO-DISHWASHER-1")!!.homeAppliance
        // changeProperty must report that the write was accepted.
        assertTrue(dishwasher.changeProperty("BSH.Common.Setting.ChildLock", true))
        // takeIf { it } maps both false and null to null, so this waits until the description
        // shows true.
        until { dishwasher.homeApplianceDescription.getProperty<Boolean>("BSH.Common.Setting.ChildLock")!!.value().get()?.takeIf { it } }
        // Reads the value held on the appliance side, so this checks that the write travelled
        // beyond the app's own description.
        assertTrue(StandInAppliances.get("DEMO-DISHWASHER-1").get("BSH.Common.Setting.ChildLock").value.boolValue)
    }

    /**
     * Calls find once before any idling. While it returns null, each round advances the looper by
     * 100 ms and sleeps 20 ms of real time before trying again; a value that appears on the third
     * call is returned right away.
     */
    private fun <T> until(find: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        var found = find()
        while (found == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            found = find()
        }
        // Throws AssertionError("timed out") once 60 seconds pass without a value.
        return found ?: throw AssertionError("timed out")
    }
}
