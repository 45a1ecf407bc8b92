/*
 * Checks that a washer's dash shows the Statistics tile and that, once tapped, it shows the two
 * program counts. The dash is drawn onto a bitmap canvas on each attempt so its tiles are laid
 * out. The counts are then found as shown TextViews whose text starts with each number.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 43: a washer's dash has the Statistics tile, which shows the programs the washer started and completed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.statistics"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class WasherStatisticsOnStandInTest : OnStandIn() {
    @Test
    fun theStatisticsTileShowsTheWashersCounts() {
        val shell = shellWith("Washer")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        // Drawn as a device draws it, so the dash lays out its tiles.
        val canvas = Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        // The draw runs on every attempt inside the wait, so each check sees the dash after a
        // fresh layout pass; the same 720 by 1280 canvas is reused.
        tap(until { shell.window.decorView.draw(canvas); shown(shell.window.decorView, shell.getString(R.string.appliance_statistics_title)) })
        // The trailing space matters: "154 " does not match a text such as "1540", so only the
        // exact count passes.
        until { startingWith(shell.window.decorView, "154 ") }
        until { startingWith(shell.window.decorView, "149 ") }
    }

    /**
     * Returns the first shown TextView, depth-first, whose text starts with the given text, or
     * null when there is none.
     */
    private fun startingWith(view: View, text: String): View? = when {
        view is TextView && view.text.startsWith(text) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { startingWith(view.getChildAt(it), text) }
        else -> null
    }
}
