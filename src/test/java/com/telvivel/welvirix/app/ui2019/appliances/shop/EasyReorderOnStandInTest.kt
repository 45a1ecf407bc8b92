/*
 * Checks that the consumable ordering deep link for the dishwasher's tabs opens Easy Reorder with
 * its shop, and that the shop leads on to the authorize page. The link is routed through
 * NotificationActionRouter in the same way an incoming action would be. The ModalViewActivity it
 * starts is built by hand from the recorded intent. After "+" is tapped, the product selection web
 * view's client is handed the finish URL directly, and the test waits for a web view at the
 * authorize path.
 */
package com.telvivel.welvirix.app.ui2019.appliances.shop

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.EasyReorderProductSelectionModal
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.notification.DeepLinks
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 47: the reorder action for the dishwasher's tabs (as a notification or the shopping
 * services send it) opens Easy Reorder over the shell, with the shops the cloud offers for them;
 * "+" on a shop opens its product selection page, whose finish address goes on to the pairing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s22.shop"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class EasyReorderOnStandInTest : OnStandIn() {
    @Test
    fun theReorderActionListsTheShopsAndOpensAProductSelection() {
        val shell = shellWith("Dishwasher")
        // Routing through the app's action router means the test covers the same handling an
        // action from outside the app gets.
        KoinJavaComponent.get<NotificationActionRouter>(NotificationActionRouter::class.java)
            .executeAction(DeepLinks.openConsumableOrderingSetupUri("Dishwasher.Tabs", HA_ID), true, false)
        // Robolectric records the start and does not perform it, so the intents are drained until
        // one targets ModalViewActivity, and that activity is created and set up from it.
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, until {
            generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.component?.className == ModalViewActivity::class.java.name }
        }).setup().get()
        until { shown(modal.window.decorView, modal.getString(R.string.easy_reordering_service_one_step_reordering_title)) }
        // The shop row's text names both the shop and the consumable type from the link.
        until { shown(modal.window.decorView, "Home Supplies Shop delivers Dishwasher.Tabs") }
        tap(until { shown(modal.window.decorView, "+") })
        // Waits until a web view inside the modal has loaded a shop page.
        val selection = until { page(modal.window.decorView, "/web/shops/") }
        // The shop's page, once the product is chosen, opens the finish address.
        shadowOf(selection).webViewClient.shouldOverrideUrlLoading(selection, EasyReorderProductSelectionModal.PRODUCT_SELECTION_URL)
        until { page(modal.window.decorView, "/integratedServices/ers/authorize/") }
    }

    /**
     * Searches depth-first for a WebView whose last loaded URL contains the path. The WebView case
     * is checked first, so the children of a WebView that does not match are never searched and
     * that branch returns null.
     */
    private fun page(view: View, path: String): WebView? = when (view) {
        is WebView -> view.takeIf { shadowOf(it).lastLoadedUrl?.contains(path) == true }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { page(view.getChildAt(it), path) }
        else -> null
    }
}
