/*
 * Holds three Robolectric tests of the information page and the pages it leads to. The first turns
 * on the certificate-expiry feature toggle through Koin and waits for a date in year-month-day
 * form. The second builds an account session with raw HTTP calls to the test server, then sets a
 * purchase date from the settings. It checks the server stored the date and that the information
 * page shows its title. The third opens the dash's user manual, taps the PDF entry's link button
 * and expects a view intent typed as PDF.
 */
package com.telvivel.welvirix.app.ui2019.appliances.applianceinformation

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.appliances.control.drawn
import com.telvivel.welvirix.app.ui2019.appliances.control.tapText
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.net.HttpURLConnection
import java.net.URL

/** Job 45: with the developer toggle that offers it, the information page shows when the appliance's certificates expire. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.information"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class ApplianceInformationOnStandInTest : OnStandIn() {
    @Test
    fun theCertificatesExpiryShows() {
        // The toggle is set in the repository before the page is navigated to.
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.CERTIFICATES_EXPIRATION_DATE, true)
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceInformation(HA_ID))
        // The label is waited for first; the date's own text view is checked next.
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.settings_modules_applianceinformation_certificates_expiration_date_label)) }
        // Two years after the appliance joined the account, as the stand-in cloud dates it.
        drawn(shell) { shell.findViewById<android.widget.TextView>(R.id.fragmentApplianceInformationLabelCertExpirationDateData)?.text?.takeIf { it.matches(Regex("20\\d\\d-\\d\\d-\\d\\d")) } }
    }
}

/** Job 45: an account moved to the identity service (the purchase date is offered to such accounts only) sets the date in the settings; the page shows it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s22.purchasedate"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class PurchaseDateOnStandInTest : OnStandIn() {
    @Test
    fun thePurchaseDateSetInTheSettingsShows() {
        val shell = shellWith("Dishwasher")
        // A login with a JSON body makes a POST, and the token is read from the response's data
        // object.
        val token = JSONObject(call("/account/login", null, """{"loginId":"ada@example.org","password":"s3cret-pass"}""")).getJSONObject("data").getString("token")
        // A GET with the bearer token; its data object holds the migration token passed to the
        // authorize call.
        val migration = JSONObject(call("/account/migrationToken", token)).getJSONObject("data").getString("migration_token")
        // Redirects are not followed, so this call ends at the redirect response itself; its body
        // is ignored.
        call("/oauth/authorize?response_type=code&client_id=app&redirect_uri=welvirix://cb&username=ada@example.org&password=s3cret-pass&migration_token=$migration")
        // Stays null until the fetch's callback runs, which gives until something to poll.
        var fetched: Any? = null
        // always runs on success and on failure, so the wait ends either way and the outcome is
        // not checked.
        AppContainer.getInstance().restService.fetchCurrent().always { _, _, _ -> fetched = true }
        until { fetched }
        nav(shell).navigate(NavGraphDirections.navigateToApplianceInformation(HA_ID))
        tapText(shell, shell.getString(R.string.appliance_information_open_settings_label))
        tapText(shell, shell.getString(R.string.settings_modules_purchasedate_button_title))
        (until { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server is polled until its purchase date response names a purchaseDate, so the
        // dialog's confirm has reached the server before the test goes back.
        until { call("/account/homeAppliance/$HA_ID/purchaseDate", token).takeIf { it.contains("purchaseDate") } }
        // Going back leaves the settings for the information page, where the date's title must
        // then show.
        shell.onBackPressedDispatcher.onBackPressed()
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.service_diagnosis_info_purchase_date_title)) }
    }

    /**
     * Sends one request to the test server and returns the response body as text. It is a GET
     * unless a body is given. Status codes below 400 read the input stream, others the error
     * stream, and a missing stream gives an empty string.
     */
    private fun call(path: String, token: String? = null, body: String? = null): String = (URL(server.baseUrl() + path).openConnection() as HttpURLConnection).run {
        // This keeps a redirect response as the result instead of loading its target.
        instanceFollowRedirects = false
        // The bearer header is sent only when a token is given.
        token?.let { setRequestProperty("Authorization", "Bearer $it") }
        // A body makes the request a JSON POST and is written before the response code is read.
        body?.let {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { out -> out.write(it.toByteArray()) }
        }
        (if (responseCode < 400) inputStream else errorStream)?.use { it.readBytes().decodeToString() } ?: ""
    }
}

/** Job 45: the dash's user manual lists the manuals; the PDF is downloaded to the cache and handed to a viewer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.s22.manual"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class UserManualOnStandInTest : OnStandIn() {
    @Test
    fun theUserManualOpens() {
        // External storage is marked as mounted before the shell is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, shell.getString(R.string.service_manual_title))
        val title = drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.user_manual_entry_pdf_manual_title)) }
        // Climbs from the PDF title through its parents to the nearest one that shows the link
        // button's text. That picks the button in the same entry as the title.
        tap(generateSequence(title) { it.parent as? android.view.View }.firstNotNullOf { shown(it, shell.getString(R.string.user_manual_entry_link_button_title)) })
        // Other started activities are drained until the first view intent.
        val viewer = until { generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/pdf", viewer.type)
    }

}
