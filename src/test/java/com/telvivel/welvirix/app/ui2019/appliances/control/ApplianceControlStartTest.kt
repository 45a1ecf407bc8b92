package com.telvivel.welvirix.app.ui2019.appliances.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexLevelFormatter
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexLevel
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexLevelConstraints
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 15 on the newer control screen: a dishwasher's program chosen from the dash's Control, with
 * an option and the time step, starts on the appliance from the screen's start button.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i62.dishwasher"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DishwasherStartTest : OnStandIn() {
    @Test
    fun aProgramWithAnOptionStartsFromTheControlScreen() {
        val shell = auto2WithExtraDryChosen()

        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        val dishwasher = StandInAppliances.get(HA_ID)
        drawn(shell) { dishwasher.activeProgram?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
        drawn(shell) { dishwasher.get("Dishcare.Dishwasher.Option.ExtraDry").value.boolValue.takeIf { it } }
    }
}

/** Job 15: a program sent while another runs asks before the running one is cancelled. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i114.running"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DishwasherRunningTest : OnStandIn() {
    @Test
    fun anotherProgramSentWhileOneRunsAsksBeforeCancellingIt() {
        val shell = auto2WithExtraDryChosen()
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        val dishwasher = StandInAppliances.get(HA_ID)
        drawn(shell) { dishwasher.get("BSH.Common.Status.OperationState").value.stringValue.takeIf { it.endsWith(".Run") } }

        // As a favourite or a recipe sends its program: the app asks before the running one is cancelled.
        val programs = AppBootstrapper.getInstance().modelRepo.getApplianceModel(HA_ID)!!.programApi
        programs.sendCommandString(programs.buildCommand("Dishcare.Dishwasher.Program.Eco50", emptyMap()))
        val title = shell.getString(R.string.appliance_alertview_adjustments_will_cancel_program_title)
        drawn(shell) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { shown(it, title) } }
        assertEquals("Dishcare.Dishwasher.Program.Auto2", dishwasher.activeProgram)
    }
}

/** The dishwasher's Control, with Auto 2 and Extra dry chosen and the start time step passed: the shell, at the step with Start. */
fun OnStandIn.auto2WithExtraDryChosen(): BottomNavigationActivity {
    val shell = auto2WithExtraDryAtTheTimeStep()
    drawn(shell) { shown(shell.window.decorView, "Start in relative") }
    drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
    return shell
}

/** The dishwasher's Control, with Auto 2 and Extra dry chosen: the shell, at the start time step. */
fun OnStandIn.auto2WithExtraDryAtTheTimeStep(): BottomNavigationActivity {
    val shell = shellWith("Dishwasher")
    nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(OnStandIn.HA_ID))
    tapText(shell, "Control")
    retried(shell, { tapText(shell, "Eco 50") }) { shown(shell.window.decorView, "Auto 2") }
    // Next once the appliance has the program, as its options follow it.
    retried(shell, { tapText(shell, "Auto 2") }) { StandInAppliances.get(OnStandIn.HA_ID).selectedProgram?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
    // Next once the app has it too: a step list built for the program before it leads elsewhere.
    var chosen: String? = null
    val chosenSub = AppBootstrapper.getInstance().modelRepo.getApplianceModel(OnStandIn.HA_ID)!!.programApi.observeSelectedProgram().subscribe { chosen = it.first }
    drawn(shell) { chosen?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
    chosenSub.unsubscribe()
    retried(shell, { drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick() }) { shown(shell.window.decorView, "Extra dry") }
    tapText(shell, "Extra dry")
    drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
    return shell
}

/** Acts until [done] holds: a tap that lands while the control screen builds its item's view again is lost, and a user taps again. */
fun <T> OnStandIn.retried(shell: BottomNavigationActivity, act: () -> Unit, done: () -> T?): T {
    act()
    return runCatching { drawn(shell, done) }.getOrElse { act(); drawn(shell, done) }
}

/** Taps a shown text once the screen, drawn as a device draws it, lays out its lists. */
fun OnStandIn.tapText(shell: BottomNavigationActivity, text: String) = tap(drawn(shell) { shown(shell.window.decorView, text) })

/** One frame for all the polls: a bitmap's pixels lie outside the heap until it is collected. */
fun <T> OnStandIn.drawn(shell: BottomNavigationActivity, find: () -> T?): T {
    val frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
    try {
        return until { shell.window.decorView.draw(Canvas(frame)); find() }
    } finally {
        frame.recycle()
    }
}

/**
 * Job 15 on an oven: a heating mode chosen from the dash's Control, with an option, starts on the
 * appliance (it stays chosen on the way back from its steps).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i62.oven"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class OvenStartTest : OnStandIn() {
    @Test
    fun aHeatingModeWithAnOptionStartsFromTheControlScreen() {
        val shell = dashTile("Control")
        tapText(shell, "Hot air")
        tapText(shell, "Top bottom heating")
        drawn(shell) { if (count(shell.window.decorView, "Top bottom heating") == 2) true else null }
        // Its steps: temperature, duration, then the options.
        repeat(3) {
            val title = shell.supportActionBar?.title
            drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
            drawn<CharSequence>(shell) { shell.supportActionBar?.title?.takeIf { it != title } }
        }
        tapText(shell, "Fast pre heat")
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()

        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        val oven = StandInAppliances.get(HA_ID)
        drawn(shell) { oven.activeProgram?.takeIf { it == "Cooking.Oven.Program.HeatingMode.TopBottomHeating" } }
        drawn(shell) { oven.get("Cooking.Oven.Option.FastPreHeat").value.boolValue.takeIf { it } }
    }
}

/** Job 34: the oven's meat-probe assistant's Apply sets the chosen core temperature on the oven. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i62.probe"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class OvenMeatProbeTest : OnStandIn() {
    @Test
    fun theMeatProbeAssistantsApplySetsTheCoreTemperature() {
        val shell = dashTile("Doneness level")
        tapText(shell, "Pork")
        drawn(shell) { shown(shell.window.decorView, "Medium 63.0°C") }
        drawn(shell) { shell.findViewById<View>(R.id.applianceDalleBexAssistApplyButton)?.takeIf { it.isEnabled } }.performClick()
        val oven = StandInAppliances.get(HA_ID)
        drawn(shell) { oven.get("Cooking.Oven.Option.DalleBexTemperature").value.doubleValue.takeIf { it == 63.0 } }
    }
}

/** Job 34's rule where the oven gives its probe's range and step: it offers a level on a step within them, not one above. */
class MeatProbeLevelRuleTest {
    @Test
    fun aLevelOnAStepWithinTheProbesRangeIsOfferedAndOneAboveItIsNot() {
        val rule = DalleBexLevelFormatter(null)
        val probe = DalleBexLevelConstraints(30.0, 99.0, 1.0, Units.TemperatureUnit.CELSIUS)
        assertTrue(rule.isWithinConstraints(DalleBexLevel("Medium", 63, 145), probe))
        assertFalse(rule.isWithinConstraints(DalleBexLevel("Well done", 100, 212), probe))
    }
}

/** Job 40: the hood's Venting program, chosen from the dash's Control, runs with the fan stage chosen at its step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.venting"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class HoodVentingStartTest : OnStandIn() {
    @Test
    fun theVentingProgramRunsWithTheChosenFanStage() {
        val shell = shellWith("Hood")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, "Control")
        tapText(shell, shell.getString(R.string.multicontrolpanel_programs_activeview_prompt))
        tapText(shell, "Venting")
        // Back on the control screen with the program, its step's button leads to the fan stage.
        tapText(shell, shell.getString(R.string.multicontrolpanel_complexview_next_button_title))
        tapText(shell, "Fan stage 02")
        val hood = StandInAppliances.get(HA_ID)
        drawn(shell) { hood.activeProgram?.takeIf { it == "Cooking.Common.Program.Hood.Venting" } }
        drawn(shell) { hood.get("Cooking.Common.Option.Hood.VentingLevel").value.stringValue.takeIf { it.endsWith("FanStage02") } }
    }
}

/** The oven's dash, its camera picture above its tiles: scrolled down to the tile, which is tapped. */
private fun OnStandIn.dashTile(text: String): BottomNavigationActivity = shellWith("Oven").also { shell ->
    nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(OnStandIn.HA_ID))
    tap(drawn(shell) { shown(shell.window.decorView, text) ?: null.also { shell.findViewById<View>(R.id.fragment_appliances_dash_recycler_view)?.scrollBy(0, 400) } })
}

private fun count(view: View, text: String): Int =
    if (view is TextView && view.isShown && view.text.toString() == text) 1
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).sumOf { count(group.getChildAt(it), text) } } ?: 0

