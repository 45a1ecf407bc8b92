package com.telvivel.welvirix.app.ui2019.appliances.documents

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.greenrobot.eventbus.Subscribe
import org.jdeferred.Promise
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 45: a password account's dishwasher on the stand-ins gets its user manual listed, as PDF and
 * as a page, by the route the documents helper asks for it (the product's VIB).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i50.parts"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class DocumentsOnStandInTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return done()
    }

    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: Any? = null
        promise.done { result = it ?: Unit }.fail { result = it }
        until { result != null }
        @Suppress("UNCHECKED_CAST")
        return result as D
    }

    /** Registers an account with a dishwasher (VIB "DW-1"), as another device of the account would, and logs in with it. */
    private fun loginWithDishwasher() {
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(RuntimeEnvironment.getApplication())
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        val token = cloud("/account/login", null, "\"loginId\":\"ada@example.org\",\"password\":\"s3cret-pass\"").getJSONObject("data").getString("token")
        cloud("/account/registerHomeAppliance", token, "\"identifier\":\"dish-1\",\"name\":\"Dishwasher\",\"vib\":\"DW-1\",\"type\":\"Dishwasher\"," +
            "\"brand\":\"WELVIRIX\",\"ddfversion\":1,\"aes.iv\":\"\",\"aes.key\":\"\"")
        container.loginController.setUser(value<Account>(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true)))
    }

    private fun cloud(path: String, token: String?, fields: String): JSONObject {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write("{$fields}".toByteArray()) }
        return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
    }

    class Navigations {
        val events = mutableListOf<NavigateToDirectionEvent>()

        @Subscribe
        fun on(event: NavigateToDirectionEvent) {
            events.add(event)
        }
    }

    @Test
    fun theUserManualIsListedAsPdfAndPage() {
        loginWithDishwasher()
        val field = AppBootstrapper::class.java.getDeclaredField("documentsManager").apply { isAccessible = true }
        val helper = (field.get(AppBootstrapper.getInstance()) as ApplianceDocumentsHelperProvider).createHelper()
        val navigations = Navigations().also { AppBootstrapper.getInstance().eventBus.register(it) }

        assertTrue(until { helper.requestDocument(DocumentType.USERMANUAL, "dish-1") != null })

        assertTrue(until { navigations.events.isNotEmpty() })
        val direction = navigations.events.first().destination
        assertEquals(R.id.action_global_applianceDocumentsFragment, direction.actionId)
        val documents = direction.arguments.getParcelableArray("applianceDocumentsArray")!!.map { (it as ApplianceDocumentRestData).url }
        assertEquals(listOf("usermanual.pdf", "usermanual.html"), documents.map { it.substringAfterLast('/') })
    }
}
