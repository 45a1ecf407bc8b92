/*
 * A standalone koinApplication, not a global Koin context, loads restClientDIModule with a fixed
 * cache, a silent log sink and token use cases that read the mutable tokens variable. The test
 * takes the RestConnection from it, sets security and language, and connects it to the server's
 * base URL. The secondary client then handles registration and both logins, and the
 * RestClientProvider client reads the account details. tokens must be assigned from the successful
 * login before the authenticated request is made.
 */
package com.telvivel.welvirix.shared.restclient.di

import app.restclient.RestClientProvider
import app.restclient.SecondaryRestClientProvider
import auth.GetBearerTokensUseCase
import auth.RefreshBearerTokensUseCase
import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.hcpservice.StandInAppliances
import com.telvivel.welvirix.shared.restclient.clients.rest.extensions.executeRawRequest
import com.telvivel.welvirix.shared.restclient.clients.rest.extensions.executeRequest
import com.telvivel.welvirix.shared.restclient.data.RestClientLogLevel
import config.CacheConfig
import config.LogConfig
import config.LogSink
import config.SecurityConfig
import connection.RestConnection
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.cloud.StandInCloudServer
import tokens.AccessToken
import tokens.RefreshToken
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The rest-client Koin module as the app wires it (restClientDIModule): the connection is pointed
 * at the stand-in cloud server on loopback through its backend address setting; the secondary
 * (unauthenticated) client then registers an account, is refused a login with a wrong password and
 * logs in; the authenticated client that the connection builds reads the account back with the
 * bearer token that login issued.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestConnectionOnStandInServerTest {

    private val server = StandInCloudServer.start(0)

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    private val hcaJson = ContentType.parse(StandInCloudServer.HCA_JSON)

    private fun security(): SecurityConfig {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return SecurityConfig(SSLContext.getDefault().socketFactory,
            factory.trustManagers.filterIsInstance<X509TrustManager>().first())
    }

    private fun <T> Either<*, T>.value(): T = when (this) {
        is Either.Right -> value
        is Either.Left -> throw AssertionError("request failed: $value")
    }

    /** Runs the requests on a worker while the Robolectric main thread keeps idling its looper. */
    private fun onWorker(block: suspend () -> Unit) {
        val done = java.util.concurrent.CompletableFuture<Unit>()
        Thread { runCatching { runBlocking { block() } }.fold({ done.complete(it) }, { done.completeExceptionally(it) }) }.start()
        // Waits up to 60 s in 10 ms rounds; if the worker is still busy, get gives it one more
        // second before a TimeoutException.
        val end = System.currentTimeMillis() + 60_000
        while (!done.isDone && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // Rethrows the worker's own error, so a failed assertion shows up as itself.
        try {
            done.get(1, java.util.concurrent.TimeUnit.SECONDS)
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause!!
        }
    }

    @Test
    fun connectionToTheConfiguredBackendRegistersLogsInAndReadsTheAccount() = onWorker {
        // Both use cases close over this variable and read it on each call, so they hand out null
        // tokens until the login below assigns the issued pair.
        var tokens: Pair<AccessToken?, RefreshToken?> = null to null
        val cache = CacheConfig(1L shl 20, Files.createTempDirectory("standin-cache").toFile())
        val log = LogConfig(RestClientLogLevel.INFO, object : LogSink {
            override fun log(message: String) = Unit
        })
        // koinApplication builds a separate container, so nothing needs stopping between tests.
        val koin = koinApplication {
            modules(restClientDIModule({ cache }, log,
                { object : GetBearerTokensUseCase { override suspend fun getBearerTokens() = tokens } },
                { object : RefreshBearerTokensUseCase { override suspend fun refreshBearerTokens() = tokens } }))
        }.koin

        val connection = koin.get<RestConnection>()
        // Security and language are set before connect. connect takes the base URL with a trailing
        // slash, so the relative path used later resolves under it.
        connection.setSecurityConfig(security())
        connection.setLanguage("en")
        connection.connect(server.baseUrl() + "/", security())

        // The !! makes the test fail at once if the connection has not produced a secondary
        // client.
        val secondary = koin.get<SecondaryRestClientProvider>().getSecondaryRestClient()!!
        // Posts to absolute URLs with the server's content type; value() fails the test on any
        // client-level error.
        suspend fun post(path: String, body: JsonObject) = secondary.executeRequest<JsonObject> {
            it.post(server.baseUrl() + path) {
                contentType(hcaJson)
                setBody(body)
            }
        }.value()

        val registered = post("/account/register", buildJsonObject {
            put("firstname", "Grace")
            put("lastname", "Hopper")
            put("email", "grace@example.org")
            put("password", "c0bol-pass")
            put("country", "US")
        })
        assertTrue(registered.toString(), registered.containsKey("data"))

        // The two logins differ only in the password.
        fun login(password: String) = buildJsonObject {
            put("email", "grace@example.org")
            put("password", password)
            put("deviceId", "device-2")
            put("tokenLifetime", "permanent")
        }
        val refused = post("/account/login", login("wrong-pass"))
        // The wrong password still yields a body, carrying error code 602.
        assertEquals(602, refused["error"]!!.jsonObject["errorCode"]!!.jsonPrimitive.int)

        val token = post("/account/login", login("c0bol-pass"))["data"]!!.jsonObject
        // Assigned before the authenticated request, so the token use cases return this pair when
        // that client asks for tokens.
        tokens = AccessToken(token["token"]!!.jsonPrimitive.content) to
            RefreshToken(token["refreshToken"]!!.jsonPrimitive.content)

        val client = koin.get<RestClientProvider>().getRestClient()!!
        // account/details is relative and resolves against the base URL given to connect.
        val details = client.executeRawRequest<JsonObject> { it.get("account/details") }.value()
        val user = details["data"]!!.jsonObject["user"]!!.jsonObject
        assertEquals("Grace", user["firstname"]!!.jsonPrimitive.content)
        // The first name and email match what registration sent.
        assertEquals("grace@example.org", user["email"]!!.jsonPrimitive.content)
    }
}
