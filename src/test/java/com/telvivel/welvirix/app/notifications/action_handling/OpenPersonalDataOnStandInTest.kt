/*
 * Uses the shell, polling, tap and server helpers inherited from OnStandIn. It logs in over plain
 * HTTP to get a bearer token, trades it for a migration token, and sends that token to the
 * authorize endpoint, then waits until the app's fetchCurrent call has settled. It next adds a
 * notification whose action opens personal data, opens the notification center, and taps the
 * action by its title. It waits for a WebView in the window to load a personalData URL on the
 * server's port, and finally fetches that URL itself to check the page heading.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL

/** Job 53: an account moved to the identity service taps a notification's personal data action; the page opens inside the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i97.personaldata"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class OpenPersonalDataOnStandInTest : OnStandIn() {
    @Test
    fun theNotificationsPersonalDataActionOpensThePage() {
        val shell = shellWith("Dishwasher")
        // getJSONObject and getString throw JSONException if the response has no data.token, which
        // fails the test here.
        val token = JSONObject(call("/account/login", null, """{"loginId":"ada@example.org","password":"s3cret-pass"}""")).getJSONObject("data").getString("token")
        val migration = JSONObject(call("/account/migrationToken", token)).getJSONObject("data").getString("migration_token")
        // No token or body is passed, so this is a plain GET; its response text is not used.
        call("/oauth/authorize?response_type=code&client_id=app&redirect_uri=welvirix://cb&username=ada@example.org&password=s3cret-pass&migration_token=$migration")
        var fetched: Any? = null
        // always sets the flag on success or failure, so the wait below ends either way.
        AppContainer.getInstance().restService.fetchCurrent().always { _, _, _ -> fetched = true }
        until { fetched }
        // The action map's title, "Personal data", is the text that is tapped below.
        server.addNotification("ada@example.org", HA_ID, "Account.Event.PersonalData", "Check your data", "Is your address current?",
            mapOf("key" to "openPersonalData", "title" to "Personal data", "execution" to "welvirix://openPersonalData"))
        shadowOf(shell).clickMenuItem(R.id.notificationCenterAppBarAction)
        // The tap targets the view that shows the action's title once it is visible.
        tap(until { shown(shell.window.decorView, "Personal data") })
        // The URL must contain the server's port and the personalData path, so a WebView that has
        // loaded some other page does not end the wait.
        val url = until { webView(shell.window.decorView)?.let { shadowOf(it).lastLoadedUrl }?.takeIf { it.contains(":${server.port()}/registration/client/personalData/") } }
        // Reads the page over a separate connection; Kotlin's readText decodes it as UTF-8.
        assertTrue(URL(url).readText().contains("<h1>Personal data</h1>"))
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /**
     * Requests go to server.baseUrl() plus path. Without a body this is a GET; with one it is a
     * JSON POST. Status 400 and above reads the error stream, and a missing stream yields an empty
     * string.
     */
    private fun call(path: String, token: String? = null, body: String? = null): String = (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).run {
        // A redirect response is returned as it is instead of being followed.
        instanceFollowRedirects = false
        // For example, token abc sends "Authorization: Bearer abc".
        token?.let { setRequestProperty("Authorization", "Bearer $it") }
        body?.let {
            // The method and doOutput must be set before the output stream is opened, because both
            // are fixed once the connection is made.
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            // toByteArray encodes the body as UTF-8, and use closes the stream after writing.
            outputStream.use { out -> out.write(it.toByteArray()) }
        }
        (if (responseCode < 400) inputStream else errorStream)?.use { it.readBytes().decodeToString() } ?: ""
    }
}
