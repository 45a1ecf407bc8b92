package com.telvivel.welvirix.app.services.notifications

import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 52: with a history page of two, the notification center's "Load older" adds the third, older notification. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i97.older"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class NotificationCenterLoadOlderTest : OnStandIn() {
    @Test
    fun loadOlderAddsTheOlderNotifications() {
        // The limit is set before any notification is added or the center opened, so the first
        // page holds two.
        DeveloperSettings().historyNotificationLimitProperty.set("2")
        val shell = shellWith("Dishwasher")
        listOf("Rinse aid low", "Salt low", "Program finished").forEach {
            server.addNotification("ada@example.org", HA_ID, "Dishcare.Dishwasher.Event.$it", it, "Dishwasher")
            // The pause spaces the three additions apart in time, so the order from oldest to
            // newest is unambiguous: "Rinse aid low", "Salt low", "Program finished".
            Thread.sleep(5)
        }
        shadowOf(shell).clickMenuItem(R.id.notificationCenterAppBarAction)
        until { shown(shell.window.decorView, "Salt low") }
        // This runs as soon as "Salt low" appears, so the oldest entry must be missing from the
        // first page of two.
        assertNull(shown(shell.window.decorView, "Rinse aid low"))
        // `takeIf` turns a present but hidden button into null, so `until` keeps polling until the
        // footer is actually visible.
        until { shell.findViewById<android.view.View>(R.id.notificationCenterGroupFooterButton)?.takeIf { it.isShown } }.performClick()
        until { shown(shell.window.decorView, "Rinse aid low") }
    }
}
