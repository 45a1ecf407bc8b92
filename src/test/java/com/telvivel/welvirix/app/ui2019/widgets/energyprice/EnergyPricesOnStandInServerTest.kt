/*
 * Checks the energy price use case against a local backend with no UI. The test registers and logs
 * in a German user over REST, then gets OAuth tokens. For that it posts the login form to the
 * authorize endpoint and exchanges the returned code through the app's own AppAuth handler. It
 * stores the tokens on the account and runs GetEnergyPricesUC. The result must be 24 slots in
 * euros whose relative prices span exactly 0 to 1. The backend starts with each test instance and
 * is closed, together with the appliance store, after each test.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

import android.net.Uri
import app.energy.EnergySlot
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases.GetEnergyPricesUC
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 44: with the identity service's tokens (the browser's login form, then the app's AppAuth
 * handler at the https token endpoint), the energy price widget's use case gets the next 24 hourly
 * prices of the account's country, each relative to the cheapest and dearest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i48.energy"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class EnergyPricesOnStandInServerTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    /**
     * Pumps the main looper every 10 ms until the condition holds or 60 s pass. On timeout it
     * returns without failing, so a hang first shows up as a later null failure, such as account!!
     * or tokens being null.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Under Robolectric, work posted to the main looper runs only when the test idles it,
            // so callbacks would never arrive without this call.
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun theIdentityLoginGetsTheDaysPrices() {
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(RuntimeEnvironment.getApplication())
        var account: Account? = null
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "DE"; locale = "en" }
        // The login is nested in the registration's done callback, so it only runs once the user
        // exists; its result is the account the wait below looks for.
        container.restService.requestForUserStringInts(user, "s3cret-pass", 1, 1).done {
            container.restService.requestStringPairFlag("ada@example.org", "s3cret-pass", true).done { account = it }
        }
        until { account != null }
        // If the wait timed out, account is still null here.
        container.loginController.setUser(account)

        // The browser's part: the login form of the authorization the app asks for; then the app's
        // handler exchanges the code at the https token endpoint, and the session keeps the tokens.
        val rest = RestClient.restAddress.get()
        val request = AuthorizationRequest.Builder(
            AuthorizationServiceConfiguration(Uri.parse("$rest/oauth/authorize"), Uri.parse("$rest/oauth/token")),
            "welvirix-android", ResponseTypeValues.CODE, Uri.parse("welvirix://oauth/callback")
        ).build()
        // The credentials are appended to the authorization request's query. With redirects off,
        // the response is not followed, and its Location header keeps the redirect to the app's
        // callback URI that carries the code.
        val form = URL("${request.toUri()}&username=ada@example.org&password=s3cret-pass").openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        // AppAuth parses the callback URI against the original request, which yields the
        // authorization code for the exchange.
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(form.getHeaderField("Location"))).build()
        var tokens: TokenResponse? = null
        // Goes through the app's own handler, so the exchange uses the same client setup as a real
        // login; the callback's error argument is ignored, and a failure leaves tokens null.
        AppBootstrapper.getInstance().oAuthHandler.performTokenRequest(response.createTokenExchangeRequest()) { token, _ -> tokens = token }
        until { tokens != null }
        // The auth state combines the authorization response and the token response and is saved
        // through the secure store before the use case runs, with no further login.
        account!!.saveAuthState(AuthState(response, tokens, null), KoinJavaComponent.get(SecureKeyValueStore::class.java))

        val prices = runBlocking { KoinJavaComponent.get<GetEnergyPricesUC>(GetEnergyPricesUC::class.java).execute() }
        // The cast is unchecked: a Left result fails the test with a ClassCastException rather
        // than an assertion message.
        val slots = (prices as Either.Right<List<EnergySlot>>).value
        assertEquals(24, slots.size)
        assertEquals("EUR", slots.first().pricePerKwh!!.currency)
        // Float equality with no tolerance: the cheapest slot must map to exactly 0 and the
        // dearest to exactly 1.
        assertEquals(0f, slots.minOf { it.relativePriceInRequestedTimeInterval!! })
        assertEquals(1f, slots.maxOf { it.relativePriceInRequestedTimeInterval!! })
    }
}
