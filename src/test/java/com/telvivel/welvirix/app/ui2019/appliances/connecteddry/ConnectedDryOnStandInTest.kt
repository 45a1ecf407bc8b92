/*
 * Registers a washer on the account through the rest service and waits until the request either
 * succeeds or fails. It then opens the dryer's dash and its Connected dry page and taps the
 * calculation button. The test waits for the dryer to have its connected-dry program selected. It
 * also waits for the recommended program label to read Cotton.
 */
package com.telvivel.welvirix.app.ui2019.appliances.connecteddry

import android.view.View
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.app.ui2019.appliances.control.tapText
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
 * Job 39: the dryer's connected dry checks the last wash: the dryer takes its connected-dry
 * program, and the page suggests the drying program that suits the washer's program.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.connecteddry"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ConnectedDryOnStandInTest : OnStandIn() {
    @Test
    fun theCheckSuggestsTheDryingProgramForTheLastWash() {
        val shell = shellWith("Dryer")
        // The account's washer, whose program (its first, Cotton) the cloud goes by.
        var registered: Any? = null
        // Builds the washer record sent to the account, with its fields set directly to the shown
        // values.
        val washer = HomeAppliance2().apply { category = "ha-2"; alias = "Utility"; firmware = "Washer"; brand = "WELVIRIX"; location = "VIB-2"; ddfVersionNumber = 1 }
        // done stores the result, or Unit when it is null, and fail stores the error. Either way
        // registered becomes non-null and the wait ends, but which one happened is not checked.
        AppContainer.getInstance().restService.requestForHomeApplianceFlag(washer, false).done { registered = it ?: Unit }.fail { registered = it }
        until { registered }
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, "Connected dry")
        // The button is waited for until it is shown, then clicked.
        drawn(shell) { shell.findViewById<View>(R.id.connected_dry_program_calculation_button)?.takeIf { it.isShown } }.performClick()
        // The program is read from the appliance itself, not from the app's model.
        drawn(shell) { StandInAppliances.get(HA_ID).selectedProgram?.takeIf { it == "LaundryCare.Dryer.Program.ConnectedDry" } }
        // The label must be shown and read exactly Cotton.
        drawn(shell) { shell.findViewById<TextView>(R.id.connected_dry_recommended_program_label_text_view)?.takeIf { it.isShown && it.text == "Cotton" } }
    }
}
