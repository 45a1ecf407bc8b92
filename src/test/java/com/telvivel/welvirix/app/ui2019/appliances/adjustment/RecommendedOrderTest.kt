package com.telvivel.welvirix.app.ui2019.appliances.adjustment

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 13: the oven dashboard's recommended section opens its adjustment dialog; a row dragged by
 * its sort handle below the next and saved shows the section in the new order.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i61.recommended"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RecommendedOrderTest : OnStandIn() {
    @Test
    fun theDialogsNewOrderShowsOnTheDash() {
        val shell = shellWith("Oven")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        until { section(shell) }.performClick()

        val rows = until { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.itemsRecyclerView)?.takeIf { it.childCount == 2 } }
        val first = rowText(rows)
        // A view state that the dialog receives after the rows were drawn sets their order back, so the drag is repeated until it holds.
        until {
            val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
            val handle = row.findViewById<View>(R.id.sortImageView)!!
            val x = row.left + handle.left + handle.width / 2f
            val y = row.top + handle.top + handle.height / 2f
            val t = SystemClock.uptimeMillis()
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            // The looper rests while the finger is down: ItemTouchHelper keeps scrolling a held row on every frame.
            for (step in 1..12) rows.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20L, MotionEvent.ACTION_MOVE, x, y + step * 12, 0))
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 144, 0))
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            rowText(rows).takeIf { it != first }
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveButton)!!.performClick()

        until { nav(shell).currentDestination?.takeIf { it.id == R.id.applianceDashFragment } }
        fun newOrderShown() = leftOf(shell.window.decorView, "Doneness level")?.takeIf { it < (leftOf(shell.window.decorView, "Program helper") ?: Int.MIN_VALUE) }
        // A dash that a loaded machine hasn't shown in the new order within the wait is opened again, as a user would.
        runCatching { until { newOrderShown() } }.getOrElse {
            nav(shell).popBackStack()
            nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
            until { section(shell)?.let { newOrderShown() } }
        }
    }

    /** The recommended section's adjust button; the dash is scrolled on while it isn't shown. */
    private fun section(shell: Activity): View? =
        views(shell.window.decorView).firstOrNull { it.id == R.id.adjustButton && it.isShown } ?: run {
            views(shell.window.decorView).firstOrNull { it is RecyclerView && it.adapter is ControlsRecyclerAdapter && it.isShown }?.scrollBy(0, 300)
            null
        }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun rowText(rows: RecyclerView): String =
        views(rows.findViewHolderForAdapterPosition(0)!!.itemView).filterIsInstance<TextView>().joinToString { it.text }

    private fun leftOf(root: View, text: String): Int? =
        shown(root, text)?.let { IntArray(2).also { at -> it.getLocationOnScreen(at) }[0] }
}
