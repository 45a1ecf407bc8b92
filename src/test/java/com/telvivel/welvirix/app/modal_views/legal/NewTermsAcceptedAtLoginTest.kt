/*
 * Checks under Robolectric what happens when an account logs in after the backend has published a
 * newer terms version. The login should open the agreement acceptance, record the accepted version
 * in the cloud, and only then let the app's details request through. The account is registered,
 * the backend publishes terms version 2, and the package manager is given an exported browser
 * activity. Splash, intro, login and main activities are built in turn, each predecessor paused
 * and then stopped, while a counter tracks emissions of ServiceApi.firstSubject. After the
 * acceptance is confirmed, the test waits for it to finish, checks the cloud, checks that nothing
 * was emitted yet, then destroys it and waits for the first emission.
 */
package com.telvivel.welvirix.app.modal_views.legal

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.app_intro.activities.SplashScreenActivity
import com.telvivel.welvirix.app.login.LoginActivity
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.modal_views.AgreementModalViewActivity
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.services.rest.ServiceApi
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Job 5 at the login: the cloud has published a new version of the terms of use, so the account's
 * details are refused (4607) and the acceptance opens; the user ticks it and confirms, and the
 * cloud records the new version as accepted; the refused details request, held meanwhile, is
 * answered once the acceptance closes. The phone has a browser that the package manager knows by
 * its activity alone (no signatures): the details request, which asked AppAuth (picking a
 * browser) for the token, failed before it was sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i49.terms"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class NewTermsAcceptedAtLoginTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    /**
     * Polls find with 100 ms of main-looper idling and a 10 ms sleep per try until it yields
     * non-null, throwing AssertionError after 20 s.
     */
    private fun <T> until(find: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        var found = find()
        while (found == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            found = find()
        }
        return found ?: throw AssertionError("timed out")
    }

    /**
     * Pops the next intent the activity started, waiting through until while the queue is empty.
     */
    private fun started(from: Activity) = until { shadowOf(from).nextStartedActivity }

    /** The account's accepted terms version, as another device of the account reads it from the cloud. */
    private fun acceptedTerms(): Any? {
        fun call(path: String, token: String?, body: String?) = (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).run {
            token?.let { setRequestProperty("Authorization", "Bearer $it") }
            body?.let { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            // For a status of 400 or more, the body is read from errorStream because inputStream
            // throws there, so a refused call still returns its JSON body.
            JSONObject((if (responseCode < 400) inputStream else errorStream).use { it.readBytes().decodeToString() })
        }
        val token = call("/account/login", null, """{"loginId":"ada@example.org","password":"s3cret-pass"}""").getJSONObject("data").getString("token")
        // optJSONObject gives null when data is absent, so a refused details call returns null
        // here instead of throwing, and the caller's until keeps polling.
        return call("/account/details", token, null).optJSONObject("data")?.getJSONObject("user")?.get("tosVersionAccepted")
    }

    @Test
    fun theAcceptanceOpenedByTheLoginRecordsTheNewTerms() {
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        var registered = false
        AppContainer.getInstance().restService.requestForUserStringInts(user, "s3cret-pass", 1, 1).always { _, _, _ -> registered = true }
        // takeIf turns false into null, so the wait lasts until the registration callback has run.
        until { registered.takeIf { it } }
        // The backend publishes a new terms version, and the test requires it to be 2, the value
        // later expected as accepted.
        assertEquals(2, server.publishLegalDocument("tos"))
        // Registered as an activity plus an intent filter, with no package signatures given.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            // exported = true lets the activity be started from outside its package.
            addActivityIfNotPresent(browser).exported = true
            // The filter answers VIEW intents for http and https in the BROWSABLE and DEFAULT
            // categories, so lookups for a browser find this activity.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
            })
        }

        // From the launcher, as a device moves between the screens: each one pauses as the next starts.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // buildActivity only creates the controller, so the splash is paused before setup()
        // resumes the intro and stopped afterwards, keeping the order of a real screen change.
        val introScreen = Robolectric.buildActivity(AppIntroActivity::class.java, started(splash.get())).also { splash.pause() }.setup()
        splash.stop()
        val intro = introScreen.get()
        // The left button starts the login activity, whose intent started(intro) collects.
        intro.findViewById<View>(R.id.app_intro_left_button)!!.performClick()
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, started(intro)).also { introScreen.pause() }.setup()
        introScreen.stop()
        val login = loginScreen.get()
        for ((field, text) in listOf(R.id.login_activity_username_edittext to "ada@example.org", R.id.login_activity_password_edittext to "s3cret-pass")) {
            login.findViewById<View>(field)!!.findViewById<android.widget.TextView>(R.id.new_edit_text)!!.text = text
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // details counts emissions of ServiceApi.firstSubject; the subscription is made before the
        // login click so no emission is missed.
        var details = 0
        ServiceApi.firstSubject.subscribe { details++ }
        login.findViewById<View>(R.id.login_activity_login_button)!!.performClick()

        // The login opens the main screen, and the account's details, refused, the acceptance over it.
        val main = Robolectric.buildActivity(MainActivity::class.java, started(login)).also { loginScreen.pause() }.setup()
        loginScreen.stop()
        // Other intents that main started are popped and dropped until one targets
        // AgreementModalViewActivity; component!! throws for an intent without an explicit
        // component.
        val opened = until { shadowOf(main.get()).nextStartedActivity?.takeIf { it.component!!.className == AgreementModalViewActivity::class.java.name } }
        val acceptance = Robolectric.buildActivity(AgreementModalViewActivity::class.java, opened).setup()
        val terms = acceptance.get()
        until { terms.findViewById<View>(R.id.registration_text_step_first_accept_checkbox) }.performClick()
        // The idle before invalidateOptionsMenu runs the work posted by the checkbox, and the idle
        // after it runs the menu rebuild, before the check mark is triggered.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        terms.invalidateOptionsMenu()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        terms.findViewById<Toolbar>(R.id.main_toolbar)!!.menu.performIdentifierAction(R.id.finalStepCheckMarkAppBarAction, 0)
        // takeIf turns false into null, so until waits for the acceptance to start finishing
        // itself after the confirmation.
        until { terms.isFinishing.takeIf { it } }
        // The cloud is polled until it reports version 2 as accepted; any other value keeps until
        // polling.
        assertEquals(2, until { acceptedTerms().takeIf { it == 2 } })
        assertTrue(terms.isFinishing)
        // No details emission yet: while the acceptance is finishing but not destroyed, the held
        // request stays unanswered.
        assertEquals(0, details)
        // Pause, stop and destroy complete the close, after which details is expected to rise
        // above 0.
        acceptance.pause().stop().destroy()
        until { details.takeIf { it > 0 } }
    }
}
