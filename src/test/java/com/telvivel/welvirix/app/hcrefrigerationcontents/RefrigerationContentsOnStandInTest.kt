/*
 * Opens the newer contents screen for HA_ID through the nav graph, after shellWith has started a
 * FridgeFreezer. It waits for the pager to hold pictures, then checks two things: the first page
 * is as wide as the pager, and the shown timestamp contains the current year.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/**
 * Job 30: the newer fridge contents screen pages through the stand-in fridge's camera pictures,
 * each page filling the pager, and tells when the picture was taken.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i64.contents"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RefrigerationContentsOnStandInTest : OnStandIn() {
    @Test
    fun theContentsScreenPagesThroughTheCamerasPictures() {
        val shell = shellWith("FridgeFreezer")
        nav(shell).navigate(NavGraphDirections.navigateToRefrigerationContentNew(HA_ID))
        // A missing adapter counts as zero items, so the wait lasts until at least one picture is
        // in the pager.
        val pager = until { shell.findViewById<ViewPager2>(R.id.contentsViewPager)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // ViewPager2's first child is its internal RecyclerView, and the page is that
        // RecyclerView's first child.
        val page = until { (pager.getChildAt(0) as? androidx.recyclerview.widget.RecyclerView)?.getChildAt(0) }
        // Equal widths show that the page fills the pager.
        assertEquals(pager.width, page.width)
        // Taken today (the cloud gives seconds), not thousands of years from now.
        val taken = until { shell.findViewById<TextView>(R.id.detailImageTimestamp)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        // The timestamp text is also the failure message, so a wrong year shows the formatted
        // time.
        assertTrue(taken, taken.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
    }
}
