package com.telvivel.welvirix.app.ui2019.appliances.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 15 on the newer control screen: a dishwasher's program chosen from the dash's Control, with
 * an option and the time step, starts on the appliance from the screen's start button.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i62.dishwasher"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DishwasherStartTest : OnStandIn() {
    @Test
    fun aProgramWithAnOptionStartsFromTheControlScreen() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, "Control")
        tapText(shell, "Eco 50")
        tapText(shell, "Auto 2")
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
        tapText(shell, "Extra dry")
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
        drawn(shell) { shown(shell.window.decorView, "Start in relative") }
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()

        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        val dishwasher = StandInAppliances.get(HA_ID)
        drawn(shell) { dishwasher.activeProgram?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
        drawn(shell) { dishwasher.get("Dishcare.Dishwasher.Option.ExtraDry").value.boolValue.takeIf { it } }
    }
}

/** Taps a shown text once the screen, drawn as a device draws it, lays out its lists. */
fun OnStandIn.tapText(shell: BottomNavigationActivity, text: String) = tap(drawn(shell) { shown(shell.window.decorView, text) })

fun <T> OnStandIn.drawn(shell: BottomNavigationActivity, find: () -> T?): T = until {
    shell.window.decorView.draw(Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)))
    find()
}
