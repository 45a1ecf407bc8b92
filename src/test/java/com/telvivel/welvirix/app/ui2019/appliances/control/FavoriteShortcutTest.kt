package com.telvivel.welvirix.app.ui2019.appliances.control

import android.content.pm.ShortcutManager
import android.view.View
import android.widget.EditText
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 17: a dishwasher's program with an option, saved as a favorite from the newer control
 * screen and pinned to the home screen, is listed on the dash; its shortcut chooses it again on
 * the appliance and opens the control screen, where it starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i62.favorite"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FavoriteShortcutTest : OnStandIn() {
    @Test
    fun aFavoriteSavedFromTheControlScreenStartsFromItsShortcut() {
        val shell = eveningOnTheDash()

        // Another program is chosen meanwhile.
        val dishwasher = StandInAppliances.get(HA_ID)
        AppBootstrapper.getInstance().modelRepo.getApplianceModel(HA_ID)!!.programApi.selectProgram("Dishcare.Dishwasher.Program.Eco50", null)
        until { dishwasher.selectedProgram?.takeIf { it == "Dishcare.Dishwasher.Program.Eco50" } }
        val shortcut = until { shell.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.singleOrNull() }
        val opened = Robolectric.buildActivity(BottomNavigationActivity::class.java, shortcut.intent).setup().get()
        drawn(opened) { shown(opened.window.decorView, "Auto 2") }
        drawn(opened) { shown(opened.window.decorView, opened.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        until { dishwasher.activeProgram?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
        assertTrue(dishwasher.get("Dishcare.Dishwasher.Option.ExtraDry").value.boolValue)
    }
}

/**
 * Job 17: the favorite tapped on the dash is chosen on the control screen, where its
 * star deletes it on the cloud and from the dash.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i81.star"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FavoriteStarTest : OnStandIn() {
    @Test
    fun theStarOfTheChosenFavoriteDeletesIt() {
        val shell = eveningOnTheDash()
        tapText(shell, "Evening")
        drawn(shell) { shell.findViewById<View>(R.id.appBarFavoriteIcon)?.takeIf { it.isEnabled } }.performClick()
        until { server.favorites("ada@example.org").takeIf { it.isEmpty() } }
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        drawn(shell) { shown(shell.window.decorView, "Control")?.takeIf { shown(shell.window.decorView, "Evening") == null } }
    }
}

/** Auto 2 with Extra dry saved from the control screen's star as the favorite "Evening", pinned to the home screen: the shell, on the dash that lists it. */
private fun OnStandIn.eveningOnTheDash(): BottomNavigationActivity {
    val shell = auto2WithExtraDryChosen()
    drawn(shell) { shell.findViewById<View>(R.id.appBarFavoriteIcon) }.performClick()
    val dialog = until { ShadowDialog.getLatestDialog()?.window?.decorView }
    // Typed once the field is attached, as a user can: its binding sets the favorite's name then.
    until { dialog.findViewById<EditText>(R.id.editTextSwitchControlDialogEditText)?.takeIf { it.isAttachedToWindow } }.setText("Evening")
    dialog.findViewById<View>(R.id.favoriteControlDialogShortcutsSwitch)!!.performClick()
    tap(until { shown(dialog, "OK")?.takeIf { it.isEnabled } })
    nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(OnStandIn.HA_ID))
    drawn(shell) { shown(shell.window.decorView, "Evening") }
    return shell
}
