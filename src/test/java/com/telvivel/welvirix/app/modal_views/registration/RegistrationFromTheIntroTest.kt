/*
 * Checks under Robolectric that the intro's right button opens ModalViewActivity with a
 * registration flow whose current page is RegistrationUserDataViewModel. The test reaches the flow
 * through the activity's non-public getViewModelProvider by reflection and fills the first five
 * shown EditTexts in order. It then checks that the bottom button stays disabled while the
 * repeated e-mail differs, becomes enabled once it matches, and that the flow's email property
 * holds the typed address.
 */
package com.telvivel.welvirix.app.modal_views.registration

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.properties.BaseProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.modal_views.registration.viewmodels.RegistrationFormData
import com.telvivel.welvirix.app.modal_views.registration.viewmodels.RegistrationUserDataViewModel
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 3: the intro's Register opens the registration modal filled with its first page; a repeated
 * e-mail that doesn't match keeps Continue disabled, and the e-mail typed is the one the flow
 * sends (the form's e-mail).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i49.registration"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class RegistrationFromTheIntroTest {

    /**
     * Depth-first collection of shown EditTexts in layout order; the test fills them by index, so
     * a change in that order would put the texts into different fields.
     */
    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Idles the main looper while the view models' background work goes on. */
    private fun settle(until: () -> Boolean = { false }) {
        // Runs for at most 2 s of wall time, idling 100 ms and sleeping 20 ms per pass; with the
        // default predicate it always uses the full 2 s. It returns without failing when the
        // predicate stays false, leaving the later assertions to catch a missed condition.
        val end = System.currentTimeMillis() + 2_000
        while (!until() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun registerOpensTheFormWhoseContinueWaitsForMatchingEmails() {
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        // The right button starts the registration modal, whose intent is taken from the intro's
        // started-activity queue below.
        intro.findViewById<View>(R.id.app_intro_right_button)!!.performClick()
        settle()
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        settle()

        // getViewModelProvider is not public, so it is made accessible and invoked by reflection;
        // its result is a BaseProperty whose value is the flow.
        val provider = ModalViewActivity::class.java.getDeclaredMethod("getViewModelProvider").apply { isAccessible = true }
        val flow = (provider.invoke(modal) as BaseProperty<*>).get() as RegistrationFormData
        assertTrue(flow.currentView() is RegistrationUserDataViewModel)
        // Waits until at least five fields are shown; with fewer after 2 s, the indexed fields
        // below would throw IndexOutOfBoundsException.
        settle { edits(modal.window.decorView).size >= 5 }
        val fields = edits(modal.window.decorView)
        // The fourth text differs from the third by two swapped letters, so the repeated e-mail
        // does not match.
        listOf("Grace", "Hopper", "grace@example.org", "grace@exmaple.org", "Gr4ce-Hopper!x")
            .forEachIndexed { i, text -> fields[i].setText(text) }
        settle()
        val continueButton = modal.findViewById<View>(R.id.bottomButton)!!
        // With mismatching e-mails, the continue button must stay disabled.
        assertFalse(continueButton.isEnabled)

        // Making the repeated e-mail equal to the first is the only change, so the button's
        // enabling comes from the match alone.
        fields[3].setText("grace@example.org")
        settle()
        assertTrue(continueButton.isEnabled)
        // The flow's email property carries the value typed into the e-mail field.
        assertEquals("grace@example.org", flow.email.get())
    }
}
