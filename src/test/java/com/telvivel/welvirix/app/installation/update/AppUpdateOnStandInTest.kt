package com.telvivel.welvirix.app.installation.update

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.app_intro.activities.SplashScreenActivity
import com.telvivel.welvirix.app.login.LoginActivity
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 58: with a release out whose minimum version is above the app's, the login's check opens the
 * update screen, which tells that an update is needed; its button opens the store address of the
 * global assets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i67.update"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class AppUpdateOnStandInTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun anUnsupportedAppShowsTheUpdateScreenWhoseButtonOpensTheStore() {
        server.publishAppRelease("999.0", "999.0")
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        var registered = false
        // always fires on success and failure alike, so the wait below only ensures that the
        // request ended.
        AppContainer.getInstance().restService.requestForUserStringInts(user, "s3cret-pass", 1, 1).always { _, _, _ -> registered = true }
        // until returns nothing, so a request still open after 20 seconds goes unnoticed here.
        until { registered }

        var screen: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Each round waits for the next started intent. The loop ends only on reaching the update
        // screen, and next throws if no activity starts within 20 seconds.
        while (screen !is AppUpdateActivity) {
            val intent = next(screen)
            // The class comes from the intent's component name, so only explicit intents can be
            // followed.
            screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            if (screen is LoginActivity) {
                type(screen, R.id.login_activity_username_edittext, "ada@example.org")
                type(screen, R.id.login_activity_password_edittext, "s3cret-pass")
                screen.findViewById<View>(R.id.login_activity_login_button)!!.performClick()
            } else if (screen !is AppUpdateActivity) {
                screen.findViewById<View>(R.id.app_intro_left_button)?.performClick()
            }
        }
        val message = app.getString(R.string.update_text_label)
        until { screen.window.decorView.texts().contains(message) }
        assertTrue(screen.window.decorView.texts().contains(app.getString(R.string.update_store_button)))

        screen.findViewById<View>(R.id.app_update_activity_store_button)!!.performClick()
        // Intents polled while waiting that aren't ACTION_VIEW are taken off the queue and
        // dropped.
        val store = next(screen) { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=com.telvivel.welvirix.android.release", store.dataString)
    }

    /**
     * Views that aren't shown contribute nothing; a TextView gives its own text and a group
     * recurses into its children in order.
     */
    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * The id names a wrapper whose inner new_edit_text takes the text. The looper then runs for
     * 100 ms so that listeners see the change.
     */
    private fun type(activity: Activity, field: Int, text: String) {
        activity.findViewById<View>(field)!!.findViewById<TextView>(R.id.new_edit_text)!!.text = text
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * Looks at the activity's started intents first, then the application's; by default only
     * intents naming a component count.
     */
    private fun next(from: Activity, wanted: (Intent) -> Boolean = { it.component != null }): Intent {
        var found: Intent? = null
        until {
            found = (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.takeIf(wanted)
            found != null
        }
        return found ?: throw AssertionError("no activity started")
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
