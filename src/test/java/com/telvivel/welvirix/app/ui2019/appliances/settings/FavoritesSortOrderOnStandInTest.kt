/*
 * Checks the path from an oven's sort-order notice to its favorites sort list, and checks that a
 * drag there reorders the favorites on the appliance and in the list. Two favorites are first
 * saved through the REST client, one after the other. The test then opens the dash, taps through
 * the notice, the Settings row and its change button, and builds the modal activity that was
 * started. It reports a drag through the list's replaceOrderAction and waits for the appliance's
 * SortOrder value and the list's first row to change.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop.ListControlDragDrop
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 17: the oven's sort-order notice on its dash leads to its Settings page, whose sort-order row
 * opens its favorites in the oven's order; a favorite moved there changes the oven's order and the list's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i97.sortorder"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FavoritesSortOrderOnStandInTest : OnStandIn() {
    @Test
    fun aFavoriteMovedInTheSortOrderMovesOnTheOven() {
        val shell = shellWith("Oven")
        // Both favorites store the same HotAir program command and differ only in name and slot.
        val command = AppBootstrapper.getInstance().modelRepo.getApplianceModel(HA_ID)!!.programApi.buildCommand("Cooking.Oven.Program.HeatingMode.HotAir", emptyMap())
        val rest = KoinJavaComponent.get<RestClientProvider>(RestClientProvider::class.java).getRestClient()
        // Evening takes slot 001 and Morning slot 002, so the oven's order starts with Evening.
        listOf("Evening" to "001", "Morning" to "002").forEach { (name, slot) ->
            var saved: Any? = null
            // saved is set only in the done callback, and the wait that follows blocks until it is
            // non-null, so each favorite is stored before the next one is added.
            rest.addFavorite(name, command, HA_ID, false, true, null, "BSH.Common.Setting.Favorite.$slot", null).done { saved = it }
            until<Any> { saved }
        }
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        // The dash shows its favorites, then its notice.
        until { shown(shell.window.decorView, "Morning") }
        val decor = shell.window.decorView
        val action = shell.getString(R.string.settings_favorites_sortorder_notification_primary_acton_button_title)
        // A tap while the dash still settles can go unanswered: the notice is tapped again until it opens.
        tap(until {
            shown(decor, action) ?: run {
                tap(until { shown(decor, shell.getString(R.string.settings_favorites_sortorder_notification_title)) })
                // Twenty rounds of 100 ms of looper time with 50 ms sleeps give the dash about one
                // second of real time to react before the button is looked for again.
                repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
                shown(decor, action)
            }
        })
        // The button search is limited to the visible sort-order row, so a button with the same
        // text elsewhere on the page is not tapped.
        val row = until { shell.findViewById<View>(R.id.setting_favorites_sort_order)?.takeIf { it.isShown } }
        tap(until { shown(row, shell.getString(R.string.settings_favorites_sortorder_change_button)) })
        // Robolectric records started activities instead of launching them, so the recorded
        // intents are drained until one targets ModalViewActivity, and that intent is used to
        // build the activity by hand.
        val started = until { generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.component?.className == ModalViewActivity::class.java.name } }
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, started).setup().get()
        // The list must have exactly two rows with Evening first, which is the oven's order before
        // the drag.
        val list = until { modal.findViewById<ListControlDragDrop>(R.id.favoritesSortOrderListControl)?.takeIf { it.childCount == 2 && shown(it.getChildAt(0), "Evening") != null } }
        // What the list reports when a drag of its first favorite ends below the second.
        list.replaceOrderAction!!(0, 1)
        // Favorite.002 must come before Favorite.001 in the SortOrder string, as in
        // "…Favorite.002…Favorite.001". If 002 is absent its index is -1 and falls outside the
        // range. If 001 is absent the range 0 until -1 is empty, so that case fails too.
        until { StandInAppliances.get(HA_ID).get("BSH.Common.Setting.Favorites.SortOrder").value.toString().takeIf { it.indexOf("Favorite.002") in 0 until it.indexOf("Favorite.001") } }
        // The list follows the appliance, so its first row becomes Morning.
        until { shown(list.getChildAt(0), "Morning") }
    }
}
