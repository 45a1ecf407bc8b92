package com.telvivel.welvirix.app.app_intro

import android.app.Activity
import android.content.Intent
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.demo_mode.DemoModeController
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.appliances.tiles.ApplianceTileProvider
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
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 8: "Try the demo" on the intro loads the demo account from the cloud (stand-in server),
 * starts demo mode and opens the main screen, the session's account holding the demo appliances.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own (its instrumentation differs from the other tests that start the app),
    // so this app starts as in a fresh process, with no Koin or singletons of an earlier one.
    instrumentedPackages = ["standin"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class DemoStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun tryTheDemoOpensTheMainScreenOnTheDemoAccount() {
        var shown: Activity = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        settle()
        shown.findViewById<View>(R.id.app_intro_fragment_button)!!.performClick()

        var hops = 0
        while (shown !is MainActivity && hops++ < 5) {
            val next = waitForStart(shown) ?: break
            shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
        }
        assertTrue("shown: ${shown.javaClass.name}", shown is MainActivity)
        assertTrue(DemoModeController.isRunning())
        val account = AppContainer.getInstance().loginController.user!!
        until { account.appliances.size == 2 }
        assertEquals(setOf("Demo dishwasher", "Demo oven"), account.appliances.map { it.alias }.toSet())

        // Job 10: the home's tile of each gets its image, though the stand-in has no key visual and
        // the dishwasher lacks properties that its key visual state combines (the tile waited).
        for (haId in listOf("DEMO-DISHWASHER-1", "DEMO-OVEN-1")) {
            val tile = KoinJavaComponent.get<ApplianceTileProvider>(ApplianceTileProvider::class.java, null) {
                parametersOf(haId, AppBootstrapper.getInstance().loginManager.accountObservable)
            }
            var images = 0
            tile.image.subscribe { images++ }
            until { images > 0 }
            assertTrue(haId, images > 0)
        }
    }

    private fun waitForStart(from: Activity): Intent? {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (next?.component != null) return next
            Thread.sleep(20)
        }
        return null
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun settle() {
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }
}
