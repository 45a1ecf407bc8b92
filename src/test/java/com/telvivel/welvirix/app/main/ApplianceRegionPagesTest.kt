package com.telvivel.welvirix.app.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Jobs 9, 10 and 16: after a password login of an account with a dishwasher and an oven on the
 * stand-in cloud, the main screen's Appliances region has a page for each of the account's
 * appliances (the module manager's appliance modules), which connect; a page opens the
 * appliance's control panel, whose start command starts the program on the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i52"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ApplianceRegionPagesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun eachAppliancesPageOpensItsControlPanelWhichStartsAProgram() {
        // The region and localization that the login screen reads.
        AppContainer.getInstance().initialize()
        cloud("/account/register", null, "\"email\":\"ada@example.org\",\"password\":\"s3cret-pass\",\"firstname\":\"Ada\",\"lastname\":\"Lovelace\",\"country\":\"GB\",\"language\":\"en\"")
        val token = cloud("/account/login", null, "\"loginId\":\"ada@example.org\",\"password\":\"s3cret-pass\"")
            .getJSONObject("data").getString("token")
        for ((haId, type) in listOf("HA-DISHWASHER" to "Dishwasher", "HA-OVEN" to "Oven")) {
            cloud("/account/registerHomeAppliance", token, "\"identifier\":\"$haId\",\"name\":\"My $type\",\"type\":\"$type\"," +
                "\"brand\":\"SIEMENS\",\"ddfversion\":1,\"ddfrevision\":0,\"aes.iv\":\"00\",\"aes.key\":\"00\"")
        }
        val intro = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.app_intro_left_button)!!.performClick()
        val login = start(intro)
        for ((field, text) in listOf(R.id.login_activity_username_edittext to "ada@example.org", R.id.login_activity_password_edittext to "s3cret-pass")) {
            login.findViewById<View>(field)!!.findViewById<TextView>(R.id.new_edit_text)!!.text = text
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        login.findViewById<View>(R.id.login_activity_login_button)!!.performClick()
        val shown = start(login) as MainActivity

        val modules = AppContainer.getInstance().moduleManager
        val main = shown
        val pages = until { main.findViewById<ViewGroup>(R.id.appliances_region_fragment_content) }
        waitUntil { pages.childCount == 2 && modules.getApplianceModules<HomeApplianceModule<*>>().size == 2 }
        waitUntil { modules.getApplianceModules<HomeApplianceModule<*>>().all { it.homeAppliance.connectionState().get() == ConnectionState.CONNECTED } }
        val dishwasher = modules.getApplianceModuleById("HA-DISHWASHER")!!
        waitUntil { dishwasher.isHomeApplianceInitialized }
        val page = (0 until pages.childCount).map { pages.getChildAt(it) }.single { texts(it).contains("My Dishwasher") }

        page.performClick()
        val details = start(shown) as DetailsActivity
        val panel = details.supportFragmentManager.fragments.filterIsInstance<HomeApplianceControlFragment<*, *>>().single()
        assertEquals(dishwasher, panel.module)
        val commands = until { details.findViewById<ViewGroup>(R.id.mcp_section_footer_view_phone_command_container) }
        // The panel's start is enabled once the appliance's program, its state and its remote start are known.
        until { clickable(commands)?.takeIf { it.isEnabled } }.performClick()
        waitUntil { StandInAppliances.get("HA-DISHWASHER").get("BSH.Common.Status.OperationState").value.stringValue.endsWith(".Run") }
        waitUntil { texts(details.window.decorView).contains("Multicontrolpanel stop button") }
    }

    private fun start(from: Activity): Activity {
        val next = until { shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
        return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
            .setup().get()
    }

    /** A call to the stand-in cloud, as another device of the account would make it. */
    private fun cloud(path: String, token: String?, fields: String): JSONObject {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write("{$fields}".toByteArray()) }
        return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
    }

    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitUntil(condition: () -> Boolean) = until { if (condition()) true else null }

    private fun <T> until(find: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        var found = find()
        while (found == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            found = find()
        }
        return found ?: throw AssertionError("timed out")
    }
}
