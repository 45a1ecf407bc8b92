/*
 * Registers an account through the app's rest service, then posts a ModalArg with a
 * ResetPasswordViewModel on the app's event bus and opens the ModalViewActivity that the intro
 * screen starts. The test waits for at least two text fields and the request button. It checks
 * that the button is disabled while the fields are empty, fills in last name and e-mail, and
 * clicks it. It then expects the sent description on screen and exactly one password reset
 * recorded by the backend for that address. The file's own until idles the main looper between
 * checks, so work posted to the main thread can run while it waits.
 */
package com.telvivel.welvirix.app.modal_views

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ResetPasswordViewModel
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.params.ModalArg
import com.telvivel.welvirix.app.services.localization.settings.CountrySelectionViewModel
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Job 4 on the older modal family: the lost-password modal that the login posts (a ModalArg of
 * ResetPasswordViewModel) opens in ModalViewActivity with its fields, and its request reaches the
 * cloud, which records the reset for the account of the e-mail and last name, and whose answer shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A device in the stand-in's region (the start's, Europe), as the request selects its country.
    qualifiers = "en-rGB",
    instrumentedPackages = ["standin.i49.modal"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class OlderModalsOpenFilledTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    /**
     * Pre-order: each view comes before its descendants, so the window's decor view is the first
     * element.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Polls for up to 20 seconds of wall-clock time, running 100 ms of main looper and sleeping 10
     * ms each round. It returns the condition's last value rather than throwing, which is why
     * every call is wrapped in assertTrue.
     */
    private fun until(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main thread within the next 100 ms of looper time;
            // without this, results delivered on the main thread would never arrive while the test
            // thread loops.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Checked once more after the loop, so a condition that turns true right at the deadline
        // still counts.
        return condition()
    }

    @Test
    fun theLostPasswordModalShowsItsFieldsAndSendsTheRequest() {
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        var registered = false
        // jdeferred's always runs on success and on failure alike, so this wait only makes sure
        // the request has finished, not that registration worked.
        AppContainer.getInstance().restService.requestForUserStringInts(user, "s3cret-pass", 1, 1).always { _, _, _ -> registered = true }
        assertTrue(until { registered })
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        val container = AppContainer.getInstance()
        container.eventBus.post(ModalArg(ModalViewModelSequence(listOf<ModalViewModel>(ResetPasswordViewModel(intro, container.resourceHelper,
            container.eventBus, container.restService, CountrySelectionViewModel(container.databaseManager, container.resourceHelper, intro,
                container.hubManager, container.localization))))))
        // The modal is built from the intent the intro screen started, so what the posted ModalArg
        // put into that intent reaches ModalViewActivity.
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, shadowOf(intro).nextStartedActivity).setup().get()
        // At least two fields are needed because fields[0] and fields[1] are filled below; their
        // order is the view-tree order.
        assertTrue(until { views(modal.window.decorView).filterIsInstance<EditText>().size >= 2 })
        val fields = views(modal.window.decorView).filterIsInstance<EditText>()
        val texts = { views(modal.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }
        val request = modal.getString(R.string.recover_password_request_button_title)
        assertTrue(until { request in texts() })
        // Starts at the text view holding the label and climbs parents until one is clickable; the
        // cast throws if the root is reached without one.
        var button: View = views(modal.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == request }
        while (!button.isClickable) button = button.parent as View
        // The request waits for a filled form (its command's state enables the button).
        assertTrue(until { !button.isEnabled })
        // In tree order, the first field takes the last name and the second the e-mail, matching
        // the account registered above.
        fields[0].setText("Lovelace")
        fields[1].setText("ada@example.org")
        assertTrue(until { button.isEnabled })
        button.performClick()

        assertTrue(until { modal.getString(R.string.recover_password_email_request_send_description) in texts() })
        // Exactly one reset is expected, so a request sent twice would also fail the test.
        assertEquals(1, server.passwordResets("ada@example.org"))
    }
}
