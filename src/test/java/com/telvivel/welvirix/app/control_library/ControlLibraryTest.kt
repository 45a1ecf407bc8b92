/*
 * Drives the control library under Robolectric. The list activity is built with the test instance,
 * and open scrolls its RecyclerView to a labelled entry, clicks that row and builds the detail
 * activity from the intent the click started. In the first detail the test waits for a picked
 * level of 58, taps the Pork entry and expects 63 and a Loin entry. In the second it taps the
 * first Switch found and expects its checked state to flip. find searches the view tree and until
 * retries it, with idle advancing the main looper between tries.
 */
package com.telvivel.welvirix.app.control_library

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.widgets.Switch
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 61: the control library lists its controls and opens each one's detail. Through it, job 34's
 * meat-probe assistant control (a meat picked, its levels shown) and a setting's switch row
 * (toggled by a tap).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own, so the app starts as in a fresh process.
    instrumentedPackages = ["standin.i45.library"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ControlLibraryTest {

    /**
     * Built when the test instance is created, so each test method starts on a freshly set-up list
     * activity.
     */
    private val list = Robolectric.buildActivity(ControlLibraryListActivity::class.java).setup().get()

    @Test
    fun meatProbeAssistantPicksAMeatAndASwitchRowToggles() {
        val detail = open("DalleBexAssist Control")
        val picked = detail.findViewById<TextView>(R.id.controlLibraryDalleBexPickedLevel)!!
        until { picked.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Picked level int value: 58", picked.text.toString())

        // until repeats the tree search until a TextView reading exactly Pork appears; clickable
        // then climbs to the nearest view that handles clicks.
        val pork = until { find<TextView>(detail.window.decorView) { it.text.toString() == "Pork" } }
        clickable(pork).performClick()
        until { picked.text.toString().takeIf { it.endsWith("63") } }
        assertEquals("Picked level int value: 63", picked.text.toString())
        assertNotEquals(null, find<TextView>(detail.window.decorView) { it.text.toString() == "Loin" })

        val items = open("Setting Items")
        val switch = until { find<Switch>(items.window.decorView) { true } }
        val before = switch.checkedState.get()
        switch.performClick()
        idle()
        assertEquals(!before, switch.checkedState.get())
    }

    /** Taps the list's row with the label, and shows the detail screen it starts. */
    private fun open(label: String): Activity {
        val rows = list.findViewById<RecyclerView>(R.id.control_library_list_activity_list)!!
        // The test expects the adapter to list entries in the registry's order. An unknown label
        // gives -1, so the holder lookup below returns null and the check fails.
        val position = ControlEntryRegistry.entries.indexOfFirst { it.label == label }
        rows.scrollToPosition(position)
        idle()
        // The row's view exists only after scrolling and idling; a null holder fails with the
        // row's label in the message.
        checkNotNull(rows.findViewHolderForAdapterPosition(position)) { "row $label" }.itemView.performClick()
        val next: Intent = shadowOf(list).nextStartedActivity
        assertEquals(ControlLibraryDetailActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ControlLibraryDetailActivity::class.java, next).setup().get().also { idle() }
    }

    /**
     * Returns the view itself when it is clickable, otherwise walks up the parents; climbing past
     * the tree's root fails.
     */
    private fun clickable(view: View): View = if (view.isClickable) view else clickable(view.parent as View)

    private inline fun <reified T : View> find(view: View, noinline test: (T) -> Boolean): T? = find(view, T::class.java, test)

    /**
     * Searches depth first, parent before children and children in order, and returns the first
     * match.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean): T? {
        if (type.isInstance(view) && test(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }

    /**
     * Tries up to 500 times with an idle and a 20 ms sleep between tries; the final checkNotNull
     * throws if nothing was found.
     */
    private fun <T : Any> until(found: () -> T?): T {
        repeat(500) { found()?.let { return it }; idle(); Thread.sleep(20) }
        return checkNotNull(found())
    }

    /**
     * Ten idles of 100 ms move the main looper's clock by one second, so delayed posts also run.
     */
    private fun idle() {
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }
}
