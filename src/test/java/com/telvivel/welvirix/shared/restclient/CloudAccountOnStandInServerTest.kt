/*
 * Every request runs on a worker thread through onWorker while the test thread idles the
 * Robolectric main looper. A plain client from createRestClient registers an account and then logs
 * in twice, first with a wrong password and then with the right one. The token pair from the
 * successful login feeds both token use cases of authenticatedRestClientImpl. That client
 * registers an appliance, renames it with a PUT and reads the account details. Each test instance
 * starts its own StandInCloudServer and temporary cache directory, and tearDown closes the server
 * and clears StandInAppliances.
 */
package com.telvivel.welvirix.shared.restclient

import auth.GetBearerTokensUseCase
import auth.RefreshBearerTokensUseCase
import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.hcpservice.StandInAppliances
import com.telvivel.welvirix.shared.restclient.clients.rest.authenticatedRestClientImpl
import com.telvivel.welvirix.shared.restclient.clients.rest.createRestClient
import com.telvivel.welvirix.shared.restclient.clients.rest.extensions.executeRawRequest
import com.telvivel.welvirix.shared.restclient.clients.rest.extensions.executeRequest
import com.telvivel.welvirix.shared.restclient.data.RestClientLogLevel
import config.CacheConfig
import config.LogConfig
import config.LogSink
import config.SecurityConfig
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
 * The app's shared REST clients (ktor) against the stand-in cloud server on loopback: an account
 * that registration creates is accepted by login and refused with a wrong password, and the
 * appliance the account registers, with the name it then changes, is what its details list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudAccountOnStandInServerTest {

    /**
     * Port 0 asks for any free port, so every URL is built from baseUrl rather than a fixed
     * address.
     */
    private val server = StandInCloudServer.start(0)

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    private val hcaJson = ContentType.parse(StandInCloudServer.HCA_JSON)

    /**
     * A TrustManagerFactory initialised with a null KeyStore uses the platform's default trust
     * store. Its first X509 trust manager is paired with the default SSL socket factory.
     */
    private fun security(): SecurityConfig {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        return SecurityConfig(SSLContext.getDefault().socketFactory, trustManager)
    }

    /**
     * 1 shl 20 gives 1,048,576 bytes of cache in a new temporary directory.
     */
    private val cache = CacheConfig(1L shl 20, Files.createTempDirectory("standin-cache").toFile())
    private val log = LogConfig(RestClientLogLevel.INFO, object : LogSink {
        override fun log(message: String) = Unit
    })

    /**
     * Right gives back its value, and Left fails the test with the error in the message, so every
     * call that ends in value() must succeed at the client level.
     */
    private fun <T> Either<*, T>.value(): T = when (this) {
        is Either.Right -> value
        is Either.Left -> throw AssertionError("request failed: $value")
    }

    /**
     * Builds a new client for each call and sends the registered address in different letter case;
     * the test expects the right password to log in anyway.
     */
    private fun login(password: String): JsonObject = runBlocking {
        createRestClient(cache, log, security()).executeRequest<JsonObject> {
            it.post(server.baseUrl() + "/account/login") {
                contentType(hcaJson)
                setBody(buildJsonObject {
                    put("email", "Ada@Example.org")
                    put("password", password)
                    put("deviceId", "device-1")
                    put("tokenLifetime", "transient")
                })
            }
        }.value()
    }

    /**
     * Runs the requests on a worker while this (Robolectric main) thread keeps idling the main
     * looper, so nothing the client posts there waits behind the test.
     */
    private fun onWorker(block: suspend () -> Unit) {
        val done = java.util.concurrent.CompletableFuture<Unit>()
        // runCatching also catches failed assertions and moves them into the future, so a failure
        // on the worker is not lost.
        Thread { runCatching { runBlocking { block() } }.fold({ done.complete(it) }, { done.completeExceptionally(it) }) }.start()
        val end = System.currentTimeMillis() + 60_000
        // Idles the main looper in 10 ms rounds for at most 60 s, so work the client posts to the
        // main thread runs here.
        while (!done.isDone && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // If the worker is still running, get times out after one more second. An
        // ExecutionException is unwrapped so the worker's own error, such as an AssertionError, is
        // what the test reports.
        try {
            done.get(1, java.util.concurrent.TimeUnit.SECONDS)
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause!!
        }
    }

    @Test
    fun registersLogsInAndListsTheAccountsAppliances() = onWorker {
        val registered = createRestClient(cache, log, security()).executeRequest<JsonObject> {
            it.post(server.baseUrl() + "/account/register") {
                contentType(hcaJson)
                setBody(buildJsonObject {
                    put("firstname", "Ada")
                    put("lastname", "Lovelace")
                    put("email", "ada@example.org")
                    put("password", "s3cret-pass")
                    put("country", "GB")
                })
            }
        }.value()
        assertTrue(registered.toString(), registered.containsKey("data"))

        val refused = login("wrong-pass")
        // A refused login still comes back as Right, because value() did not throw; the refusal is
        // error code 602 inside the body.
        assertEquals(602, refused["error"]!!.jsonObject["errorCode"]!!.jsonPrimitive.int)

        val token = login("s3cret-pass")["data"]!!.jsonObject
        val tokens = AccessToken(token["token"]!!.jsonPrimitive.content) to
            RefreshToken(token["refreshToken"]!!.jsonPrimitive.content)
        // The trailing slash on the base lets the relative paths below join onto it. Both use
        // cases hand out the same pair, so a refresh changes nothing.
        val client = authenticatedRestClientImpl(security(), cache, log, server.baseUrl() + "/", "en",
            object : GetBearerTokensUseCase {
                override suspend fun getBearerTokens() = tokens
            },
            object : RefreshBearerTokensUseCase {
                override suspend fun refreshBearerTokens() = tokens
            })

        client.executeRawRequest<JsonObject> {
            it.post("account/registerHomeAppliance") {
                setBody(buildJsonObject {
                    put("identifier", "standin-ha-0002")
                    put("name", "Kitchen")
                    put("type", "Dishwasher")
                    put("brand", "WELVIRIX")
                })
            }
        }.value()
        // Renames the appliance registered just before; the details below must show the new name,
        // not Kitchen.
        client.executeRawRequest<JsonObject> {
            it.put("account/settings/homeAppliance/standin-ha-0002") {
                setBody(buildJsonObject { put("name", "Scullery") })
            }
        }.value()

        val details = client.executeRawRequest<JsonObject> { it.get("account/details") }.value()
        val appliances = details["data"]!!.jsonObject["homeAppliances"]!!.jsonArray
        // Exactly one appliance is listed: the one registered above, under its changed name.
        assertEquals(1, appliances.size)
        assertEquals("standin-ha-0002", appliances[0].jsonObject["identifier"]!!.jsonPrimitive.content)
        assertEquals("Scullery", appliances[0].jsonObject["name"]!!.jsonPrimitive.content)
        assertEquals("Ada", details["data"]!!.jsonObject["user"]!!.jsonObject["firstname"]!!.jsonPrimitive.content)
    }
}
