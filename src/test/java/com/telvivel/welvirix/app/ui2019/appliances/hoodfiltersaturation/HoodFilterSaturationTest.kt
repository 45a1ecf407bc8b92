package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 40: the hood's dash offers its filters' saturation as a quick action (the fuller filter's),
 * which opens the filters' page with the saturation of each filter of the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.hoodfilter"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class HoodFilterSaturationTest : OnStandIn() {
    @Test
    fun theQuickActionShowsTheFiltersSaturation() {
        // The developer setting that offers the quick action.
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.HOOD_FILTER_SATURATION_QA, true)
        val shell = shellWith("Hood")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        // The quick actions are a row; the filters' item comes last, after power, child lock, lighting and MyButton.
        tap(drawn(shell) {
            shell.findViewById<RecyclerView>(R.id.dash_appliance_quick_actions)?.let { row -> row.scrollToPosition(row.adapter!!.itemCount - 1) }
            shown(shell.window.decorView, "85.0%")
        })
        drawn(shell) { nav(shell).currentDestination?.takeIf { it.id == R.id.filterSaturationFragment } }
        drawn(shell) { shown(shell.window.decorView, "40.0%") }
        drawn(shell) { shown(shell.window.decorView, "85.0%") }
    }
}
