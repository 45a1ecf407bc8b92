package com.telvivel.welvirix.app.ui2019.recipes

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.webbridge.WebExtensionBridge
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Job 48: the Recipes tab loads the recipe web app, and its Send to oven sets its options on the oven. Robolectric's WebView runs no script: the test does the page's part, calling
 * the bridge with the action of the page the app loaded (the stand-in's, as the stand-in start points the API address at it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i63recipe"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RecipeSendsProgramOnStandInTest : OnStandIn() {
    @Test
    fun theRecipesSendToOvenSetsItsOptionsOnTheOven() {
        val shell = shellWith("Oven")
        shell.findViewById<BottomNavigationView>(R.id.navigationView)!!.selectedItemId = R.id.recipeWebAppFragment
        val web = until { webView(shell.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl?.contains("/discover-webapp") == true } }
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        val action = Regex("data-action=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        (shadowOf(web).getJavascriptInterface("HCWebExtensionV2") as WebExtensionBridge).executeAction(JSONObject().put("action", action).toString())
        val oven = StandInAppliances.get(HA_ID)
        until { oven.get("Cooking.Oven.Option.SetpointTemperature").value.doubleValue.takeIf { it == 200.0 } }
        until { oven.get("BSH.Common.Option.Duration").value.intValue.takeIf { it == 3600 } }
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
