package com.telvivel.welvirix.app.ui2019.widgets.energyprice

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.app.ui2019.appliances.control.auto2WithExtraDryAtTheTimeStep
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 44 from a password login: the dishwasher's start time step, with the energy price switch on,
 * charts the stand-in cloud's hourly prices of the account's country.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i65.energy"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DishwasherEnergyPricesTest : OnStandIn() {
    @Test
    fun theTimeStepChartsTheServedPrices() {
        val shell = auto2WithExtraDryAtTheTimeStep()
        tap(drawn(shell) { shell.findViewById<View>(R.id.mcpTimeSwitchComponent) })

        val chart = drawn(shell) { shell.findViewById<EnergyPriceView>(R.id.energyPriceView)?.takeIf { it.isShown } }
        // A column of each served hour, labelled with its price in pounds (a GB account).
        drawn(shell) { chart.columnChartData.columns.filter { it.label.extract(shell)!!.matches(Regex(".*: £0\\.\\d+ per kWh")) }.takeIf { it.size >= 24 } }
    }
}
