package com.telvivel.welvirix.app.hcteasers

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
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
 * Job 49 in a password session: the REST client signs its requests with the password login's
 * tokens, so the Discover tab lists the account's teasers from the cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i63"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class TeasersOfPasswordSessionTest {

    /**
     * Started as the instance is built; JUnit makes one instance per test, so each test gets its
     * own backend, which tearDown closes again.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    /**
     * Preorder walk: the view itself, then each child's subtree in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Polls for up to 20 seconds of wall time: each round runs 100 ms of main-looper tasks, then
     * sleeps 10 ms so background threads can progress. It returns the condition's last value
     * instead of failing, which leaves the assertion to the caller.
     */
    private fun until(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return condition()
    }

    /**
     * Only the done callback is hooked, so a rejected promise leaves result null and the assertion
     * fails after the 20-second wait.
     */
    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: D? = null
        promise.done { result = it }
        assertTrue(until { result != null })
        return result!!
    }

    @Test
    fun discoverListsTheTeasersOfThePasswordSession() {
        val container = AppContainer.getInstance()
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        // The account has to exist before the password login below; only completion matters, and
        // the registration's result is thrown away.
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        val account: Account = value(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true))
        container.loginController.setUser(account)
        assertTrue(AppBootstrapper.getInstance().loginManager.isLoggedIn())

        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java,
            BottomNavigationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        shell.findViewById<BottomNavigationView>(R.id.navigationView)!!.selectedItemId = R.id.discoverFragment
        assertTrue(until {
            views(shell.window.decorView).any { it.isShown && it is TextView && it.text.toString() == "Accessories for your appliances" }
        })
    }
}
