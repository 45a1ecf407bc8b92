/*
 * Runs the integrated-services flow against OnStandIn's backend, mixing UI steps in the shell with
 * direct HTTP calls that act for the partner's side. App Flip's agree button links the partner
 * app, and the settings page then offers integrated services. A token from a direct login fetches
 * and opens the Nest authorization URL. After the partner app is disconnected in the UI, the test
 * reads the backend's SDK client list and expects it to be empty.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import android.content.Intent
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.appFlip.AppFlipActivity
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 56: once the account linked Google Home (App Flip's consent screen), the profile offers the
 * integrated services; with Nest linked too (the partner's consent page, opened as the user's
 * browser would), the page lists the partner app and the Nest household, and Disconnect removes the
 * partner app from the page and from the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i63integrated"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class IntegratedServicesOnStandInTest : OnStandIn() {
    @Test
    fun integratedServicesListThePartnerAppAndTheNestHouseholdAndDisconnectThePartnerApp() {
        val shell = shellWith("Oven")
        // The partner's App Flip request; its caller's certificate is checked on resume, which no test caller passes.
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.APP_FLIP, true)
        // An explicit component with the action built from the package name, plus a CLIENT_ID
        // extra.
        val flip = Intent("${shell.packageName}.APP_FLIP").setClassName(shell, AppFlipActivity::class.java.name).putExtra("CLIENT_ID", "YOUR_APP_FLIP_CLIENT_ID")
        // Only create() runs, so the screen never reaches resume and the agree button is pressed
        // right after creation.
        Robolectric.buildActivity(AppFlipActivity::class.java, flip).create().get().findViewById<View>(R.id.agreeAndLinkButton)!!.performClick()

        until { shell.findViewById<View>(R.id.action_bar_settings_action) }.performClick()
        // Offered for the linked partner app alone, before any Nest link.
        until { shown(shell.window.decorView, shell.getString(R.string.settings_integrated_services_keyvisual_text)) }
        // A direct login returns the bearer token under data.token, which the backend-only calls
        // below use.
        val token = data(call(server.baseUrl() + "/account/login", "POST", null, """{"loginId":"ada@example.org","password":"s3cret-pass"}""")).getString("token")
        // The authorization URL is opened without a token, as a browser would, and its answer is
        // ignored; only its effect on the backend matters.
        call(data(call(server.baseUrl() + "/integratedServices/nest/auth/params", "GET", token, null)).getString("nestAuthUrl"), "GET", null, null)
        // The page is entered only now, after the Nest link, so the household is there when it
        // loads.
        tap(until { shown(shell.window.decorView, shell.getString(R.string.settings_integrated_services_keyvisual_text)) })
        until { shown(shell.window.decorView, "Home") }
        until { shown(shell.window.decorView, "Google Home") }

        val partnerApp = until { shell.findViewById<View>(R.id.setting_sdk_disconnect) }
        tap(until { shown(partnerApp, shell.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_command_title)) })
        val dialog = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        tap(until { shown(dialog, shell.getString(R.string.settings_externalsystems_thirdpartyapps_disconnect_alert_button_confirm)) })
        // takeIf yields null while Google Home is still shown, so this waits for the row to
        // disappear.
        until { shell.takeIf { shown(it.window.decorView, "Google Home") == null } }
        // Checks that the disconnect reached the backend and did not only change the page.
        assertEquals(0, JSONObject(call(server.baseUrl() + "/integratedServices/sdk/clients", "GET", token, null)).getJSONArray("data").length())
    }

    /**
     * Throws JSONException when the answer has no data object, which fails the test.
     */
    private fun data(answer: String) = JSONObject(answer).getJSONObject("data")

    private fun call(url: String, method: String, token: String?, body: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Set only when a token is given; the call to the Nest URL sends none.
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.setRequestProperty("Content-Type", "application/json")
        // doOutput must be set before outputStream is requested; calls with no body skip this
        // step.
        body?.let { connection.doOutput = true; connection.outputStream.use { out -> out.write(it.toByteArray()) } }
        // Reading the input stream sends the request; an error status makes it throw, so any
        // answer that is not a success fails the test.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
