package com.telvivel.welvirix.app.ui2019.appliances.control

import android.view.View
import android.view.ViewGroup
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Job 28: a cleaning robot's task planning creates a task for one room of its map on today, which
 * the robot saves and the planning lists under today's tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i64.tasks"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RobotTaskPlanningTest : OnStandIn() {
    @Test
    fun aTaskIsCreatedAndSaved() {
        val shell = shellWith("CleaningRobot")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, "Task programming")
        // The create button is clicked only once it is enabled.
        drawn(shell) { shell.findViewById<View>(R.id.createTaskButton)?.takeIf { it.isEnabled } }.performClick()
        // The rooms row (above the days row) reads None chosen too once the map's rooms are read.
        val none = shell.getString(R.string.multicontrolpanel_enum_list_title)
        // Both rows showing the list title must be present, so the size check waits for the rows.
        // first() then takes the upper one in container order, the rooms row.
        drawn(shell) { shell.findViewById<ViewGroup>(R.id.fragmentApplianceControlItemsContainer)?.let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it) }.filter { shown(it, none) != null }.takeIf { it.size == 2 } } }.first().performClick()
        tapText(shell, "Living room")
        val robot = StandInAppliances.get(HA_ID)
        // Choosing Living room must put Area2 into the robot's TaskTargetAreas option.
        drawn(shell) { robot.get("ConsumerProducts.CleaningRobot.Option.TaskTargetAreas").value.toString().takeIf { "OptionList.Area2\"" in it } }
        // Next leads through the task's other options to its days, the last one, whose Next ends the steps.
        val today = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())
        // Each Next must show the named step before the next click, so three clicks reach the days
        // step.
        for (step in listOf("Task cleaning mode", "Task start time", today)) {
            drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
            drawn(shell) { shown(shell.window.decorView, step) }
        }
        tapText(shell, today)
        // Next on the days step ends the steps.
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
        // The chosen day must reach the robot's TaskScheduledDays option.
        drawn(shell) { robot.get("ConsumerProducts.CleaningRobot.Option.TaskScheduledDays").value.toString().takeIf { today in it } }
        tapText(shell, "Save")

        // After Save, the navigation must be back on the task planning screen.
        drawn(shell) { nav(shell).currentDestination?.takeIf { it.id == R.id.taskPlanningFragment } }
        // The summary joins the time, floor, mode and days, e.g. "10:00 AM, Ground floor,
        // Standard, Monday". The room name must also be shown.
        drawn(shell) { shown(shell.window.decorView, "10:00 AM, Ground floor, Standard, $today")?.let { shown(shell.window.decorView, "Living room") } }
    }
}
