/*
 * Holds two Robolectric tests on the FridgeFreezer dash that share OnStandIn's shellWith, nav,
 * until, tap, shown and server. The first switches the milk reminder on and waits for the
 * backend's services map to hold it enabled and for the dash to show "On". The second turns a
 * feature toggle off, opens the inventory list, adds an item in a separately built modal activity,
 * and waits for its name on the dash. The private extension at the end collects every view of one
 * type in a subtree.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 31: a never-run-out reminder of the fridge is switched on from its dash. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi", instrumentedPackages = ["standin.s22.nro"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class NeverRunOutOnStandInTest : OnStandIn() {
    @Test
    fun theMilkReminderSwitchesOn() {
        val shell = shellWith("FridgeFreezer")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        // The tile is found by its shown text, not by an id.
        tap(until { shown(shell.window.decorView, "Never run out") })
        // A reminder that is off opens its settings, where it is switched on and saved.
        until { shell.findViewById<View>(R.id.milkReminder)?.takeIf { it.hasOnClickListeners() } }.performClick()
        until { shell.findViewById<View>(R.id.nroReminderSwitch)?.findViewById<View>(R.id.switchView)?.takeIf { it.isShown } }.performClick()
        until { shell.findViewById<View>(R.id.saveAppBarAction) }.performClick()
        // The stored reminder counts once its string form contains isEnabled=true; its other
        // fields are not checked.
        until { (server.services(HA_ID)["reminders"] as? Map<*, *>)?.get("milk")?.takeIf { it.toString().contains("isEnabled=true") } }
        // The search for "On" covers only the milk reminder view, so the same text elsewhere on
        // the dash does not satisfy it.
        until { shell.findViewById<View>(R.id.milkReminder)?.let { shown(it, "On") } }
    }
}

/**
 * Job 31: the fridge's inventory list opens from its dash; an item added there is refused without a name, and once
 * named it is saved on the cloud and listed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi", instrumentedPackages = ["standin.s22.inventory"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class InventoryListOnStandInTest : OnStandIn() {
    @Test
    fun anItemAddedFromTheDashIsSavedAndListed() {
        // The developer setting that links the web shopping list instead, off.
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.PRF_SHOPPING_LIST, false)
        // The toggle is set before shellWith, so the dash is built with it already off.
        val shell = shellWith("FridgeFreezer")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        // The dash's tiles sit under its content preview, below the screen once the preview has come.
        tap(until { shown(shell.window.decorView, "Inventory list") ?: null.also { shell.findViewById<View>(R.id.fragment_appliances_dash_recycler_view)?.scrollBy(0, 400) } })
        // Waits until the add button is shown, enabled and laid out with a non-zero width before
        // clicking.
        until { shell.findViewById<View>(R.id.fragmentAppliancesInventoryListAddItemButton)?.takeIf { it.isShown && it.isEnabled && it.width > 0 } }.performClick()
        // Robolectric records started activities instead of launching them. The test drains
        // nextStartedActivity until it meets a ModalViewActivity intent and then builds that
        // activity itself. generateSequence ends at the first null.
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, until {
            generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.component?.className == ModalViewActivity::class.java.name }
        }).setup().get()
        // The first EditText in the modal's view tree is taken as the name field.
        val name = until { modal.window.decorView.findViewsWithType(EditText::class.java).firstOrNull() }
        val check = until { modal.findViewById<View>(R.id.finalStepCheckMarkAppBarAction)?.takeIf { it.isShown } }
        // With no name entered, the check mark stays disabled.
        assertFalse(check.isEnabled)
        name.setText("Yoghurt")
        // Once the name is set, the check mark becomes enabled. Clicking it saves the item, and
        // the test then waits for "Yoghurt" on the shell.
        until { modal.findViewById<View>(R.id.finalStepCheckMarkAppBarAction)?.takeIf { it.isEnabled } }.performClick()
        until { shown(shell.window.decorView, "Yoghurt") }
    }
}

/**
 * Walks depth-first: it checks the view itself first, then each child subtree in index order, and
 * stops at views that are not ViewGroups. For a layout holding a TextView and an EditText, asking
 * for EditText yields only the EditText. Asking for TextView yields both, since EditText extends
 * TextView.
 */
private fun <T : View> View.findViewsWithType(type: Class<T>): List<T> =
    (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsWithType(type) } } ?: emptyList())
