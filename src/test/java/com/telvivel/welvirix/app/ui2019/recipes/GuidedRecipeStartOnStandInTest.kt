/*
 * Follows a guided recipe from the cook processor's dash, through the recipe web app, to a program
 * running on the appliance. After the dash's Guided entry loads a discover-webapp page, the test
 * does the page's part itself. It reads the list page, follows the risotto link, takes the start
 * address from the recipe page and posts it with the Authorization header the app sent. It then
 * leaves the web app and checks that the dash draws the first step and that the appliance holds
 * the expected source id option.
 */
package com.telvivel.welvirix.app.ui2019.recipes

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 48: the dash's Guided opens the recipe web app; a guided recipe's start there (the page's request done by
 * the test, as Robolectric's WebView runs no script) runs it on the cook processor through the cloud, and the
 * dash shows its step.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.h97c.guided"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class GuidedRecipeStartOnStandInTest : OnStandIn() {
    @Test
    fun aGuidedRecipesStartRunsItOnTheCookProcessor() {
        // The account carries an oven beside the cook processor, so the dash must pick the right
        // appliance by HA_ID.
        val shell = shellWith("CookProcessor", second = "Oven")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(drawn(shell) { shown(shell.window.decorView, "Guided") })
        val web = drawn(shell) { webView(shell.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl?.contains("/discover-webapp") == true } }
        val list = URL(shadowOf(web).lastLoadedUrl)
        // Replaying the header that the app attached to its own load makes the later POST act for
        // the same logged-in session.
        val token = shadowOf(web).lastAdditionalHttpHeaders["Authorization"]
        val recipe = Regex("href=\"([^\"]+)\">Mushroom risotto<").find(list.readText())!!.groupValues[1]
        // Links on these pages are relative, and URL(list, …) resolves each one against the list
        // page's address.
        web.loadUrl(URL(list, recipe).toString())
        val start = Regex("data-start=\"([^\"]+)\"").find(URL(shadowOf(web).lastLoadedUrl).readText())!!.groupValues[1]
        val post = URL(list, start).openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.setRequestProperty("Authorization", token)
        // Only a 200 response counts as the start being accepted; anything else fails before the
        // UI check.
        assertEquals(200, post.responseCode)
        // Popping the web app off the back stack returns to the dash, which must now draw the
        // started recipe's first step.
        nav(shell).popBackStack()

        drawn(shell) { shown(shell.window.decorView, "Step 1") }
        assertEquals("5b0e6f0c-2d4a-4c1e-9f3b-7a8d2e6c1b90", StandInAppliances.get(HA_ID).get("BSH.Common.Option.Content.SourceId").value.stringValue)
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
