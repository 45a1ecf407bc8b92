package com.telvivel.welvirix.app.ui2019.appliances

import android.view.View
import com.telvivel.welvirix.android.release.R
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 41: a water base's dash opens its status, which shows how much life its water filter and
 * CO2 cartridge have left on the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-mdpi", instrumentedPackages = ["standin.i67.waterbase"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class WaterBaseStatusTest : OnStandIn() {
    @Test
    fun theDashOpensTheSuppliesStatus() {
        val shell = shellWith("Waterbase")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, shell.getString(R.string.waterbase_status_title)) })
        until { shown(shell.window.decorView, "Water filter") }
        until { shown(shell.window.decorView, "Low") }
    }
}

/**
 * Job 35: an oven whose camera records time-lapse videos shows its videos on the dash; the list
 * holds the stand-in's video, which a tap downloads and the next tap plays, above the player's controls.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h5000dp-mdpi", instrumentedPackages = ["standin.i67.videos"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class OvenVideosTest : OnStandIn() {
    @Test
    fun theVideoListPlaysTheOvensTimelapse() {
        val shell = shellWith("Oven")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, "Timelapse video enabled") })
        val tile = until { shell.findViewById<View>(R.id.widgetsApplianceVideoTileCardView)?.takeIf { it.isShown } }
        // The first tap downloads the video, unless its preview already brought it; a downloaded one plays.
        until {
            if (nav(shell).currentDestination?.id == R.id.applianceVideosFragment) tile.performClick()
            nav(shell).currentDestination?.takeIf { it.id == R.id.applianceVideoPlayerFragment }
        }
        // The player lays out the video above its controls: play button, played time, seek bar.
        val video = until { shell.findViewById<View>(R.id.widgetsFullScreenVideoViewPlayer)?.takeIf { it.isShown && it.height > 0 } }
        val seekBar = until { shell.findViewById<View>(R.id.widgetsFullScreenVideoViewSeekBar)?.takeIf { it.width > 0 } }
        val play = shell.findViewById<View>(R.id.widgetsFullScreenVideoViewControlButton)!!
        val played = shell.findViewById<View>(R.id.widgetsFullScreenVideoViewPlayedLabel)!!
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue(top(seekBar)[1] >= top(video)[1] + video.height && top(play)[1] >= top(video)[1] + video.height)
        assertTrue(top(seekBar)[0] > top(played)[0])
    }
}

/**
 * Job 36: with the developer settings 'Blender support' and 'Blender scale' on (as after a restart
 * with them: the appliance modules then take blenders), a blender's dash opens its scale, which
 * weighs what is in the jug and stays open; its tare button, enabled while the blender offers
 * Tara, sets the scale to zero.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-mdpi", instrumentedPackages = ["standin.i67.blender"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class BlenderScaleTest : OnStandIn() {
    @Test
    fun theDashOpensTheScale() {
        val toggles = KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java)
        toggles.setEnabled(FeatureToggle.BLENDER_SUPPORT, true)
        toggles.setEnabled(FeatureToggle.BLENDER_SCALE, true)
        HomeApplianceModuleManager::class.java.getDeclaredField("supportedGroups").apply { isAccessible = true }
            .let { @Suppress("UNCHECKED_CAST") (it.get(null) as MutableList<HomeApplianceGroup>).add(HomeApplianceGroup.BLENDER) }
        val shell = shellWith("Blender")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, shell.getString(R.string.appliance_blender_scale_label)) })
        until { shown(shell.window.decorView, "250 g") }
        assertEquals(R.id.blenderScaleFragment, nav(shell).currentDestination?.id)
        tap(until { shell.findViewById<View>(R.id.tareButton)?.takeIf { it.isShown && it.isEnabled } })
        until { shown(shell.window.decorView, "0 g") }
        assertTrue(StandInAppliances.get(HA_ID).executedCommands().contains("ConsumerProducts.Common.Command.Tara"))
    }
}
