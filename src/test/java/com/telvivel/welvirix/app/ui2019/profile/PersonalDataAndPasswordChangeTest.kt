package com.telvivel.welvirix.app.ui2019.profile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.jdeferred.Promise
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 55's personal data: the shell's profile page lists the signed-in account's fields (its rows
 * wait for the identity migration card's answer from the cloud) and a changed first name is saved
 * on the cloud; then job 4's change of the password from there, which by default logs out all
 * mobile devices: the cloud takes the new password and both sessions end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i49.profile"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class PersonalDataAndPasswordChangeTest {

    /**
     * Created with each test instance, so every test gets its own backend, and tearDown closes it.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    /**
     * Flattens the tree in pre-order, each view before its children in child-index order, so the
     * later filters see fields in that order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun until(condition: () -> Boolean): Boolean {
        // The 20 s deadline bounds every wait; each pass runs 100 ms of main-looper work, then
        // sleeps 10 ms so that background threads can progress.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Evaluates the condition once more and returns that result, so a condition met on the
        // final pass still counts and callers can assert the outcome.
        return condition()
    }

    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: D? = null
        // A promise that fails, or resolves with null, leaves result null, so the assertion fails
        // once the 20 s deadline passes.
        promise.done { result = it }
        assertTrue(until { result != null })
        return result!!
    }

    @Test
    fun theChangedFirstNameAndPasswordAreSaved() {
        val container = AppContainer.getInstance()
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        // Awaited before the next call, which uses the same email and password and yields the
        // account handed to the login controller.
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        val account: Account = value(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true))
        container.loginController.setUser(account)
        assertTrue(AppBootstrapper.getInstance().loginManager.isLoggedIn())

        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val nav = (shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController
        nav.navigate(NavGraphDirections.navigateToProfileDetailedSettings(ProfileSettingsType.PERSONAL_DATA.ordinal))
        val shown = { views(shell.window.decorView).filter { it.isShown } }
        // The rows appear only after their data arrives, so the wait is for an EditText that
        // already holds the first name.
        assertTrue(until { shown().any { it is EditText && it.text.toString() == "Ada" } })

        shown().filterIsInstance<EditText>().first { it.text.toString() == "Ada" }.setText("Augusta")
        var save: View = shown().filterIsInstance<TextView>().first { it.text.toString() == shell.getString(R.string.settings_account_send_button_text) }
        // The label itself is not clickable, so the loop walks up to its clickable container; past
        // the decor view the parent is not a View and the cast throws.
        while (!save.isClickable) save = save.parent as View
        assertTrue(until { save.isEnabled })
        save.performClick()

        // Each poll fetches the current account anew, so the wait ends only once the backend
        // stores the new name.
        assertTrue(until { value(service.fetchCurrent()).user().firstName == "Augusta" })

        var change: View = shown().filterIsInstance<TextView>().first { it.text.toString() == shell.getString(R.string.settings_account_change_password_button_title) }
        while (!change.isClickable) change = change.parent as View
        change.performClick()
        // Waits for the destination and its three fields together, since navigation and the
        // inflated form need not land on the same looper pass.
        assertTrue(until { nav.currentDestination?.id == R.id.passwordChangeSettingFragment && shown().filterIsInstance<EditText>().size == 3 })
        // zip pairs the fields, in tree order, with the current password, the new one and its
        // repeat.
        shown().filterIsInstance<EditText>().zip(listOf("s3cret-pass", "N3w-secret-pass!", "N3w-secret-pass!")).forEach { (field, text) -> field.setText(text) }
        val confirm = shell.findViewById<View>(R.id.profileSettingChangePasswordConfirmButton)!!
        assertTrue(until { confirm.isEnabled })
        confirm.performClick()
        // Logout counts only when both the bootstrapper's account and the controller's user are
        // cleared.
        assertTrue(until { AppBootstrapper.getInstance().loginManager.account == null && container.loginController.user == null })
        // This login must resolve within the deadline, which shows that the backend took the new
        // password.
        value(service.requestStringPairFlag("ada@example.org", "N3w-secret-pass!", true))
    }
}
