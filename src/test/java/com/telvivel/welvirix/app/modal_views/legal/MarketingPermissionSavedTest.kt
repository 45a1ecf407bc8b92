/*
 * Checks end to end under Robolectric that giving the marketing permission in the profile's legal
 * information reaches the account in the cloud. An account is registered through the app's REST
 * service, the intro leads to the login activity, and a login runs with typed credentials. The
 * permission is then read back directly from the backend as false. Next the shell opens at home,
 * the test navigates to the profile and its legal information, builds the permissions modal from
 * the intent the shell started, ticks the checkbox and triggers the toolbar's check mark. The test
 * passes when savedPermission reports true; until times out otherwise.
 */
package com.telvivel.welvirix.app.modal_views.legal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.login.LoginActivity
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import onboarding.OnboardingStateWriter
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Job 5's marketing permission: after a login, the profile's legal information opens the
 * permissions modal, where the user gives the permission and confirms; the cloud saves it on the
 * account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A country where the marketing permission is offered.
    qualifiers = "en-rGB-h1400dp",
    instrumentedPackages = ["standin.i49.marketing"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class MarketingPermissionSavedTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    /**
     * Polls find until it returns non-null, idling the main looper 100 ms and sleeping 10 ms
     * between tries; after 20 s of wall-clock time it throws AssertionError. The sleep lets work
     * on other threads, such as the HTTP calls, make progress.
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
     * nextStartedActivity removes the intent from the activity's queue, so each started intent is
     * returned only once.
     */
    private fun started(from: Activity) = until { shadowOf(from).nextStartedActivity }

    /**
     * Depth-first search that matches only shown TextViews whose whole text equals text, so hidden
     * views with the same label are skipped.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Walks from the view up through its parents and clicks the first clickable one; first()
     * throws NoSuchElementException when none of them is clickable.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()

    /** The account's marketing permission, as another device of the account reads it from the cloud. */
    private fun savedPermission(): Any? {
        // With a body, the call becomes a JSON POST; without one, the connection stays a GET that
        // carries only the bearer token.
        fun call(path: String, token: String?, body: String?) = (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).run {
            token?.let { setRequestProperty("Authorization", "Bearer $it") }
            body?.let { requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json"); outputStream.use { o -> o.write(it.toByteArray()) } }
            JSONObject(inputStream.use { it.readBytes().decodeToString() })
        }
        val token = call("/account/login", null, """{"loginId":"ada@example.org","password":"s3cret-pass"}""").getJSONObject("data").getString("token")
        // get throws when marketingPermission is missing, so an absent field fails the test
        // instead of reading as null.
        return call("/account/details", token, null).getJSONObject("data").getJSONObject("user").get("marketingPermission")
    }

    @Test
    fun theLegalInformationsPermissionIsSavedOnTheAccount() {
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        var registered = false
        // always runs on both success and failure, so the wait below ends either way, whatever the
        // outcome.
        AppContainer.getInstance().restService.requestForUserStringInts(user, "s3cret-pass", 1, 1).always { _, _, _ -> registered = true }
        // takeIf turns false into null, so until keeps polling until registered becomes true.
        until { registered.takeIf { it } }
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        // The left button starts the login activity, and started(intro) collects its intent.
        intro.findViewById<View>(R.id.app_intro_left_button)!!.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(intro)).setup().get()
        for ((field, text) in listOf(R.id.login_activity_username_edittext to "ada@example.org", R.id.login_activity_password_edittext to "s3cret-pass")) {
            // Each field id names a wrapper layout; the text goes into the new_edit_text inside
            // it.
            login.findViewById<View>(field)!!.findViewById<TextView>(R.id.new_edit_text)!!.text = text
        }
        // Runs the work posted by the text changes before the login button is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        login.findViewById<View>(R.id.login_activity_login_button)!!.performClick()
        // Waits until the login starts its next activity; the intent itself is not used.
        started(login)
        // The account holds false before the modal opens, so a later true can only come from the
        // steps below.
        assertEquals(false, savedPermission())

        // A returning user: this device has been through the first-start steps, so the shell opens at home.
        KoinJavaComponent.get<OnboardingStateWriter>(OnboardingStateWriter::class.java).setOnboardingShown(false)
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java, BottomNavigationActivity.createIntent(login)).setup().get()
        val host = shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        // The test navigates to the profile only after home has become the current destination.
        until { host.navController.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        host.navController.navigate(R.id.actionGlobalToProfileSettingsFragment)
        // The row is found by its English label, which the en-rGB qualifier makes the text on
        // screen.
        tap(until { withText(shell.window.decorView, "Legal information") })
        // The manage button is searched only inside this row, so a button with the same title
        // elsewhere on the screen is not tapped.
        val row = until { shell.findViewById<View>(R.id.setting_legal_recommendations_and_additional_information) }
        tap(until { withText(row, shell.getString(R.string.settings_information_customer_permissions_manage_button_title)) })

        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, started(shell)).setup().get()
        // Waits until the checkbox is both present and shown before clicking it.
        until { modal.findViewById<View>(R.id.registration_permission_checkbox)?.takeIf { it.isShown } }.performClick()
        // The options menu is rebuilt, and the idle lets the rebuild run, before the check-mark
        // item is triggered.
        modal.invalidateOptionsMenu()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // performIdentifierAction invokes the check-mark item the way a tap would, with flags 0.
        modal.findViewById<Toolbar>(R.id.main_toolbar)!!.menu.performIdentifierAction(R.id.finalStepCheckMarkAppBarAction, 0)
        // The save completes asynchronously, so the cloud is polled; each poll logs in again and
        // reads the details.
        until { savedPermission().takeIf { it == true } }
    }
}
