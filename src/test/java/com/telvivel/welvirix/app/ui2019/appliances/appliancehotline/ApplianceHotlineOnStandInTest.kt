/*
 * Drives the dishwasher's service page in Robolectric, starting with its phone number, which must
 * produce a dial intent. It then checks that the E number text is shown and taps two links, each
 * expected to open a view intent whose URL holds a given path. Last, it taps the contact form
 * button and waits for that destination. Intents are read from the shadow activity's queue of
 * started activities, and every wait goes through drawn, which draws the window before each poll.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline

import android.content.Intent
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.app.ui2019.appliances.control.tapText
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 46: the dishwasher's service page shows its E number, dials the hotline the cloud serves for it, opens its
 * self-service and technician booking pages and offers its contact form.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.hotline"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ApplianceHotlineOnStandInTest : OnStandIn() {
    @Test
    fun theHotlineIsDialledAndTheContactFormOpens() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceHotline(HA_ID))
        tapText(shell, "+44 800 100 200")
        // The sequence drains the started activities queued so far and ends at the first null.
        // Non-dial intents are consumed, and if none matches, drawn polls again.
        val dial = drawn(shell) { generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DIAL } }
        // Spaces in the number may come back encoded as %20, so they are restored before
        // comparing.
        assertEquals("tel:+44 800 100 200", dial.data.toString().replace("%20", " "))
        drawn(shell) { shown(shell.window.decorView, "VIB-1/01") }

        // Each pair is a link's text and a fragment its opened URL must contain; the repair page's
        // fragment includes HA_ID.
        for ((link, page) in listOf("Self-service and help" to "/self-service/", "Book a technician" to "/repair/$HA_ID")) {
            tapText(shell, link)
            // Any other started activity, including a view intent for another path, is consumed
            // and skipped.
            drawn(shell) { generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW && it.dataString?.contains(page) == true } }
        }

        tapText(shell, shell.getString(R.string.service_diagnosis_customer_service_contact_form_button_title))
        // The button is done once the nav controller's current destination is the contact form.
        drawn(shell) { nav(shell).currentDestination?.takeIf { it.id == R.id.contactFormFragment } }
    }
}
