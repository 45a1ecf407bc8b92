package com.telvivel.welvirix.app.ui2019.profile.settings

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 56: once the account linked Google Home (the app's account linking) and Nest (the partner's
 * consent page, opened as the user's browser would), the profile's integrated services page lists
 * the partner app and the Nest household.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i63integrated"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class IntegratedServicesOnStandInTest : OnStandIn() {
    @Test
    fun integratedServicesListThePartnerAppAndTheNestHousehold() {
        val shell = shellWith("Oven")
        val token = data(call(server.baseUrl() + "/account/login", "POST", null, """{"loginId":"ada@example.org","password":"s3cret-pass"}""")).getString("token")
        call(server.baseUrl() + "/integratedServices/google/auth/code", "POST", token, "{}")
        call(data(call(server.baseUrl() + "/integratedServices/nest/auth/params", "GET", token, null)).getString("nestAuthUrl"), "GET", null, null)

        until { shell.findViewById<View>(R.id.action_bar_settings_action) }.performClick()
        tap(until { shown(shell.window.decorView, shell.getString(R.string.settings_integrated_services_keyvisual_text)) })
        until { shown(shell.window.decorView, "Home") }
        until { shown(shell.window.decorView, "Google Home") }
    }

    private fun data(answer: String) = JSONObject(answer).getJSONObject("data")

    private fun call(url: String, method: String, token: String?, body: String?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.setRequestProperty("Content-Type", "application/json")
        body?.let { connection.doOutput = true; connection.outputStream.use { out -> out.write(it.toByteArray()) } }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }
}
