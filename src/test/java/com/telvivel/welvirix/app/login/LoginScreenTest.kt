/*
 * Registers an account through the REST service, then drives the real screens under Robolectric.
 * The intro's left button leads to `LoginActivity`, where the test types into the fields and
 * clicks login, first with a wrong password and then with the right one. Robolectric only records
 * activity starts, so `waitForStart` picks up the next started intent and the test builds the
 * activity from it itself. `until` gives up silently after 20 s, so the assertions that follow it
 * are what report a failure.
 */
package com.telvivel.welvirix.app.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 2 on the login screen: the intro's login opens LoginActivity, a wrong password shows the
 * cloud's refusal (error 4602's text), the right one opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own, so the app starts as in a fresh process.
    instrumentedPackages = ["standin.i45"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class LoginScreenTest {

    /**
     * Used to read string resources and the activity starts recorded on the application.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneOpensTheMainScreen() {
        val container = AppContainer.getInstance()
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        var registered = false
        // `always` runs on success and on failure alike, so `registered` only means the call
        // settled. A failed registration shows up later as a wrong error text or no main screen.
        container.restService.requestForUserStringInts(user, "s3cret-pass", 1, 1).always { _, _, _ -> registered = true }
        until { registered }

        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.app_intro_left_button)!!.performClick()
        // The intro's own intent is passed in, so `LoginActivity` gets whatever extras the intro
        // put on it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, waitForStart(intro)).setup().get()

        type(login, R.id.login_activity_username_edittext, "ada@example.org")
        type(login, R.id.login_activity_password_edittext, "wrong-pass")
        login.findViewById<View>(R.id.login_activity_login_button)!!.performClick()
        val error = login.findViewById<TextView>(R.id.login_activity_login_error_label)!!
        val refusal = app.getString(R.string.error_4602_message)
        // The label is polled until it shows the refusal text; the `assertEquals` below reports
        // the mismatch if that never happens.
        until { error.text.toString() == refusal }
        assertEquals(refusal, error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)

        type(login, R.id.login_activity_password_edittext, "s3cret-pass")
        login.findViewById<View>(R.id.login_activity_login_button)!!.performClick()
        // On a timeout `waitForStart` may return null or an intent without a component, and the
        // safe calls then make this comparison fail.
        assertEquals(MainActivity::class.java.name, waitForStart(login)?.component?.className)
    }

    /**
     * Each field is a container, and the text goes into its inner `new_edit_text` view. Idling for
     * 100 ms lets the field's listeners run before the next step.
     */
    private fun type(activity: Activity, field: Int, text: String) {
        activity.findViewById<View>(field)!!.findViewById<TextView>(R.id.new_edit_text)!!.text = text
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * Looks at the activity's own starts first, then the application's, since a start can be
     * issued from either context. `nextStartedActivity` consumes the intent it returns, so one
     * without a component is dropped and the next poll reads the following one.
     */
    private fun waitForStart(from: Activity): Intent? {
        var next: Intent? = null
        until {
            next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            next?.component != null
        }
        return next
    }

    /**
     * Each round idles the looper for 100 ms and sleeps 20 ms, with a 20 s deadline and no result.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
