/*
 * Runs the demo start, then adds an oven notification for the demo account on the server, writes
 * the onboarding flag, builds BottomNavigationActivity and opens the notification center from its
 * app bar. It finds the notification by its title, climbs to the RecyclerView's item view, and
 * fires a long-click accessibility action on the row layout. The test passes once the title is no
 * longer shown. find and until are the test's own helpers; until returns the final condition
 * instead of throwing, so every wait that matters is wrapped in assertTrue.
 */
package com.telvivel.welvirix.app.services.notifications

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import onboarding.OnboardingStateWriter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 52: a notification swipe-deleted in the notification center is gone from its list once the
 * cloud reports the change.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    instrumentedPackages = ["standin.i50.center"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class NotificationCenterDeleteTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    @Test
    fun aNotificationSwipeDeletedInTheCenterLeavesItsList() {
        demoStart()
        server.addNotification("demo", "DEMO-OVEN-1", "Cooking.Oven.Event.PreheatFinished", "Oven preheated", "Put the dish in")
        get<OnboardingStateWriter>(OnboardingStateWriter::class.java).setOnboardingShown(false)
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        // The condition is always false, so until simply runs the looper for the full 3 seconds,
        // letting the shell settle.
        until(3_000) { false }
        shadowOf(shell).clickMenuItem(R.id.notificationCenterAppBarAction)
        // assertTrue is needed because until returns false on timeout instead of failing.
        assertTrue(until { find(shell.window.decorView, "Oven preheated") != null })

        // find returns only a TextView that is shown, so !! holds once the wait above has passed.
        var row: View = find(shell.window.decorView, "Oven preheated")!!
        // Walks up until the parent is the RecyclerView, which makes row the item view; with no
        // RecyclerView above it, the cast fails at the window root.
        while (row.parent !is RecyclerView) row = row.parent as View
        // The swipe's accessibility action, which the row offers once an accessibility service
        // reads its node: a long click on the row deletes the notification.
        val layout = row.findViewById<View>(R.id.notificationCenterGroupListItemLayout)!!
        // The returned node info is thrown away; the call is made only for its effect on the
        // layout.
        layout.createAccessibilityNodeInfo()
        layout.performAccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, null)
        // Uses the default 20 second limit for the list to drop the notification.
        assertTrue(until { find(shell.window.decorView, "Oven preheated") == null })
    }

    /** From the intro's "Try the demo" to the demo account's main screen, as DemoStartTest does. */
    private fun demoStart() {
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        // Runs the looper for 2 seconds before the intro button is clicked.
        until(2_000) { false }
        intro.findViewById<View>(R.id.app_intro_fragment_button)!!.performClick()
        var current: Activity = intro
        while (current !is MainActivity) {
            // A var captured by the lambda, so the condition can keep the intent it finds.
            var next: Intent? = null
            val from = current
            // nextStartedActivity removes the intent it returns, so the short-circuit on next !=
            // null stops further intents from being consumed once one is found. Intents without a
            // component are skipped.
            assertTrue(until { next != null || (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.takeIf { it.component != null }?.also { next = it } != null })
            // The !! holds because the assertTrue above passed only after next was set.
            current = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
        until(3_000) { false }
    }

    /**
     * Depth-first search for a shown TextView whose text exactly equals text; a hidden match is
     * skipped and the search continues.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * With the default, polling lasts up to 20 seconds; for example, until(3_000) { false } runs
     * about 3 seconds of 100 ms looper advances and then returns false.
     */
    private fun until(millis: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // done is evaluated one last time, so a condition that becomes true right at the deadline
        // still counts.
        return done()
    }
}
