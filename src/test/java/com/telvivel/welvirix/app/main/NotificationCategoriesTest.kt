package com.telvivel.welvirix.app.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.playservices.ShadowGoogleApiAvailability

/**
 * Job 54: on a phone with Play services, the profile's notification settings show the push
 * categories that the cloud gives an appliance as switches, and a category switched off reaches
 * the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i61.categories"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
        ShadowGoogleApiAvailability::class,
    ],
)
class NotificationCategoriesTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun anAppliancesCategoriesAreSwitchesWhoseChangeReachesTheCloud() {
        loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher"))
        // setup() takes the shell through create, start and resume, so its nav host fragment
        // exists when it is looked up below.
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        (shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController
            .navigate(NavGraphDirections.navigateToProfileDetailedSettings(ProfileSettingsType.NOTIFICATION.ordinal))
        // tap clicks the nearest view with a click listener, starting at the matched text and
        // going up through its parents.
        tap(until { shown(shell.window.decorView, "My Dishwasher") })
        // The category's row holds its switch.
        val label = until { shown(shell.window.decorView, "Supplies") }
        // firstNotNullOf takes the first non-null result of clickable, working from the label
        // outward, and throws if no view up to the root gives one.
        generateSequence(label) { it.parent as? View }.firstNotNullOf { clickable(it) }.performClick()
        // A null result does not equal false, so the wait goes on until the backend holds an
        // explicit false for this category.
        waitUntil { server.notificationCategory("ada@example.org", "push", "HA-DISHWASHER", "Supplies") == false }
    }

    /**
     * Depth-first in child order; isShown also needs every ancestor to be visible, so a label
     * inside a hidden container is skipped.
     */
    private fun shown(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Starts with the view itself; first throws NoSuchElementException when no view up to the root
     * has a click listener.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}
