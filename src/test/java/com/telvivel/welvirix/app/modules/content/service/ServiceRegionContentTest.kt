/*
 * Two Robolectric test classes, each starting its own backend per instance and closing it after
 * the test. The first logs in, looks up the ServiceModule's index, pages the main ViewPager there,
 * picks the single service row that contains the diagnosis title, and clicks it. It then checks
 * that the ServiceDetailsFragment in the new DetailsActivity shows that title and has the
 * notification view attached. The second goes through the navigation drawer to the warranty page,
 * checks its text and the brand toast, taps the toast and reads the content type from the next
 * activity's intent. Only the second class defines its own tap and find helpers; the first uses
 * the shared clickable and texts.
 */
package com.telvivel.welvirix.app.modules.content.service

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.main.DetailsActivity
import com.telvivel.welvirix.app.main.clickable
import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.start
import com.telvivel.welvirix.app.main.texts
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.main.waitUntil
import com.telvivel.welvirix.app.model.ContentItem
import com.telvivel.welvirix.app.modules.content.service.fragments.MyBrandToastFragment
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceDetailsFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 50: after a password login of an account with a dishwasher, the main screen's Service
 * region lists its entries, and the diagnosis entry opens its content page (the content fragment's
 * header, whose notification view and status label sit over the key visual).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i63.content"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ServiceRegionContentTest {

    /**
     * tearDown closes this backend and clears StandInAppliances, so each test starts from its own
     * login.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun theServiceRegionsDiagnosisEntryOpensItsContentPage() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher"))
        val modules = AppContainer.getInstance().moduleManager
        // The test treats the module's index in moduleManager as its page in the main ViewPager;
        // firstOrNull stays null until a ServiceModule is registered.
        val region = until { (0 until modules.moduleCount).firstOrNull { modules.getModuleAt(it) is ServiceModule } }
        val pager = main.findViewById<ViewPager>(R.id.main_activity_view_pager)!!
        // ViewPager clamps a position beyond its last page, so the adapter must first hold the
        // page; for example, region 3 needs a count of at least 4.
        waitUntil { pager.adapter!!.count > region }
        // Passing false switches pages without smooth scrolling, so the region is the current page
        // at once.
        pager.setCurrentItem(region, false)
        // A RecyclerView's children are only its laid-out rows, so the wait ends once at least one
        // row is bound.
        val entries = until { main.findViewById<RecyclerView>(R.id.service_content_groups)?.takeIf { it.childCount > 0 } }
        val diagnosis = main.getString(R.string.service_diagnosis_title)
        // single fails the test if no row, or more than one row, contains the diagnosis title.
        val entry = (0 until entries.childCount).map { entries.getChildAt(it) }.single { texts(it).contains(diagnosis) }

        // The !! turns a null from clickable into a test failure.
        clickable(entry)!!.performClick()
        val details = start(main) as DetailsActivity
        val page = until { details.supportFragmentManager.fragments.filterIsInstance<ServiceDetailsFragment>().singleOrNull()?.view }
        // The title is polled for rather than checked once, so text set after the fragment's view
        // exists still counts.
        waitUntil { texts(page).contains(diagnosis) }
        // isAttachedToWindow requires the notification view to be in the window's live hierarchy,
        // not only inflated.
        assertTrue(page.findViewById<View>(R.id.content_content_fragment_local_notification)!!.isAttachedToWindow)
    }
}

/**
 * Job 46: the older main screen's menu lists the service region's warranty entry (the account's
 * appliance has a warranty extension), which opens its page with the extension's link, and below
 * it the toast of the appliance's brand app (not installed), whose tap opens the diagnosis page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i81.warranty"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ServiceRegionWarrantyTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun theMenusWarrantyEntryOpensItsPageWithTheBrandToast() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher"))
        val modules = AppContainer.getInstance().moduleManager
        waitUntil { (0 until modules.moduleCount).any { modules.getModuleAt(it) is ServiceModule } }
        main.findViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(android.view.Gravity.START, false)
        val menu = main.findViewById<View>(R.id.main_activity_navigation_menu)!!
        // The service parent cell is tapped before the warranty cell, which is then searched in
        // the same menu view.
        tap(until { find(menu, main.getString(R.string.navigation_service_parent_cell_title)) })
        tap(until { find(menu, main.getString(R.string.service_warranty_title_iphone)) })

        val details = start(main) as DetailsActivity
        val page = until { details.supportFragmentManager.fragments.filterIsInstance<ServiceDetailsFragment>().singleOrNull()?.view }
        // Waiting for the warranty option text makes sure the page has bound its content before
        // the toast fragment is looked up.
        waitUntil { texts(page).contains(main.getString(R.string.service_warranty_option1)) }
        val brand = until { details.supportFragmentManager.fragments.filterIsInstance<MyBrandToastFragment>().singleOrNull()?.view }
        // isShown is true only when the toast view and all its ancestors are visible; the expected
        // title is the toast title formatted with the brand name.
        assertTrue(brand.isShown && texts(brand).contains(main.getString(R.string.toast_my_brand_title, "Siemens")))
        tap(brand)
        // The toast tap must start an activity whose intent holds APPLIANCE_DIAGNOSIS as a
        // Serializable extra under CONTENT_TYPE_KEY.
        assertEquals(ContentItem.ContentType.APPLIANCE_DIAGNOSIS, start(details).intent.getSerializableExtra(DetailsActivity.CONTENT_TYPE_KEY))
    }

    /**
     * Climbs the parent chain to the first view with a click listener, so tapping a label clicks
     * its row; it throws if none has one.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Depth-first, exact-text search; the first TextView in child order wins.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
