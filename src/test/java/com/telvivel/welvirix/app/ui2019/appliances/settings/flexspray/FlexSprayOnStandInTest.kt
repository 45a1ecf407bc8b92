/*
 * Checks the dishwasher's flex spray tiles, reached in two ways. One way goes from the dash
 * through a learning program's steps to the Custom choice. The other goes from the Settings row.
 * In each test a zone label is checked, a tile is tapped, and then the zone's value on
 * StandInAppliances and the label must both change. The first test reads the program option key
 * and the second reads the custom setting key. Both compare values through the shared ZONE prefix
 * and the zone reader at the end of the file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray

import android.view.View
import android.widget.TextView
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
 * Job 38: the dishwasher's flex spray zones as tiles (the back zones on top, the front ones below),
 * each tap taking the zone's next spray on the appliance: here the learning program's custom flex
 * spray on Control.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i93b.flexspray"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FlexSprayOnStandInTest : OnStandIn() {
    @Test
    fun aCustomFlexSprayTileSwitchesItsZone() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, "Control") })
        tap(until { shown(shell.window.decorView, "Eco 50") })
        tap(until { shown(shell.window.decorView, "Learning dishwasher") })
        tap(until { shown(shell.window.decorView, "Next") })
        // Next is returned only once Half load is shown, so the Next of the previous step cannot
        // be tapped a second time.
        tap(until { shown(shell.window.decorView, "Half load")?.let { shown(shell.window.decorView, "Next") } })
        tap(until { shown(shell.window.decorView, "Custom") })
        // The front zones spray normally, the back ones not.
        until { shell.findViewById<TextView>(R.id.flexSprayTextViewBackLeft)?.takeIf { it.isShown && it.text == "Off" } }
        until { shell.findViewById<TextView>(R.id.flexSprayTextViewFrontLeft)?.takeIf { it.isShown && it.text == "Normal" } }
        // The tile view takes the tap, while its TextView only shows the zone's state.
        shell.findViewById<View>(R.id.flexSprayViewFrontLeft)!!.performClick()
        // A tap on Normal must move the FrontLeft program option to Intensive on the appliance.
        until { zone("Dishcare.Dishwasher.Option.FlexSpray.FrontLeft").takeIf { it == ZONE + "Intensive" } }
        // The label updates after the appliance does, so it is checked second.
        until { shell.findViewById<TextView>(R.id.flexSprayTextViewFrontLeft)?.takeIf { it.text == "Intensive" } }
    }
}

/** Job 38: the dishwasher's Settings page's flex spray row opens its custom zones, whose tiles switch them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i93b.flexsettings"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FlexSpraySettingsOnStandInTest : OnStandIn() {
    @Test
    fun theSettingsFlexSprayRowOpensTheCustomZones() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceSettings(HA_ID))
        // The configure button has to be enabled as well as shown before it is tapped.
        tap(until { shown(shell.window.decorView, shell.getString(R.string.settings_dishwasher_flex_spray_configure_button))?.takeIf { it.isEnabled } })
        // The custom setting sprays the left zones.
        until { shell.findViewById<TextView>(R.id.flexSprayTextViewBackLeft)?.takeIf { it.isShown && it.text == "Normal" } }
        until { shell.findViewById<TextView>(R.id.flexSprayTextViewBackRight)?.takeIf { it.isShown && it.text == "Off" } }
        // BackRight starts at Off, so a tap must set it to Normal.
        shell.findViewById<View>(R.id.flexSprayViewBackRight)!!.performClick()
        // Here the value comes from the custom setting key, not the program option key used in the
        // test above.
        until { zone("Dishcare.Dishwasher.Setting.FlexSpray.Custom.BackRight").takeIf { it == ZONE + "Normal" } }
        until { shell.findViewById<TextView>(R.id.flexSprayTextViewBackRight)?.takeIf { it.text == "Normal" } }
    }
}

/**
 * Enum prefix of the zone values; each check appends the spray name, such as Normal or Intensive.
 */
private const val ZONE = "Dishcare.Dishwasher.EnumType.FlexSpray.Zone."

/**
 * Reads a key's string value from the appliance with OnStandIn.HA_ID, so the waits in both tests
 * see the appliance's state rather than the screen's.
 */
private fun zone(key: String) = StandInAppliances.get(OnStandIn.HA_ID).get(key).value.stringValue
