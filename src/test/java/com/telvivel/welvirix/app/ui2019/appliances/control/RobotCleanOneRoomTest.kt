package com.telvivel.welvirix.app.ui2019.appliances.control

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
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
 * Job 27: a cleaning robot's Control chooses its Clean area program, one room of its map, and
 * starts cleaning that room on the robot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i64.robot"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RobotCleanOneRoomTest : OnStandIn() {
    @Test
    fun oneRoomIsCleanedFromTheControl() {
        val shell = shellWith("CleaningRobot")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, "Control")
        tapText(shell, "Clean map")
        tapText(shell, "Clean area")
        // Next after Clean area leads to the step that offers the map's rooms.
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
        // The row showing the list title opens the list of rooms.
        tapText(shell, shell.getString(R.string.multicontrolpanel_enum_list_title))
        tapText(shell, "Living room")
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()

        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        val robot = StandInAppliances.get(HA_ID)
        // The wait passes once the robot's active program is Clean area.
        drawn(shell) { robot.activeProgram?.takeIf { it == "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanArea" } }
        // The quote after Area2 keeps longer keys such as Area20 from matching. The test expects
        // Living room to be Area2, and the absence of Area1 shows that no other room was added.
        drawn(shell) { robot.get("ConsumerProducts.CleaningRobot.Option.TargetAreas").value.toString().takeIf { "OptionList.Area2\"" in it && "Area1" !in it } }
    }
}
