/*
 * Starts a guided program with a recipe's source and variant ids through the appliance model's
 * programApi, opens the dash and taps the item titled with the recipe's name. It then finds the
 * WebView whose last loaded URL holds both ids and fetches that URL to check the page's heading.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/**
 * Job 48: a cook processor running a guided recipe (started with its source and variant ids, as the
 * app starts a program) shows it on the dash under the cloud's title of the recipe, and the item's
 * tap opens the recipe in the recipe web app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i88.guided"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class GuidedRecipeMonitoringTest : OnStandIn() {
    @Test
    fun aRunningGuidedRecipeShowsOnTheDashAndItsTapOpensTheRecipe() {
        val shell = shellWith("CookProcessor")
        val recipe = "5b0e6f0c-2d4a-4c1e-9f3b-7a8d2e6c1b90"
        val variant = "0a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d"
        // Shared prefix of the two option keys, giving the Content.SourceId and Content.VariantId
        // keys.
        val content = "BSH.Common.Option.Content."
        // startProgram reports success as a Boolean; it runs before navigating, so the dash opens
        // with the program already active.
        assertTrue(AppBootstrapper.getInstance().homeApplianceModelRepo.getApplianceModel(HA_ID)!!.programApi
            .startProgram("BSH.Common.Program.GuidedProgram", mapOf(content + "SourceId" to recipe, content + "VariantId" to variant)))
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))

        tap(drawn(shell) { shown(shell.window.decorView, "Mushroom risotto") })
        // Only a URL with both ids in the recipe path counts, so a WebView still on another page
        // keeps the wait going.
        val web = drawn(shell) { webView(shell.window.decorView)?.takeIf { shadowOf(it).lastLoadedUrl?.contains("/discover-webapp/recipes/$recipe/variants/$variant") == true } }
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        // The page is the assertion's message, so a failure prints what was fetched.
        assertTrue(page, page.contains("<h1>Mushroom risotto</h1>"))
    }

    /**
     * Depth-first search that returns the first WebView, or null when the tree has none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
