package com.telvivel.welvirix.app.ui2019.appliances

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapJSInterface
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap.CleaningRobotMapFragment
import com.telvivel.welvirix.app.ui2019.appliances.settings.ApplianceSettingsFragment
import com.telvivel.welvirix.app.ui2019.appliances.statistics.views.ApplianceStatisticsFragment
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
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
import standin.cloud.StandInCloudServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Jobs 18 and 64 from the demo start: an appliance's settings list, whose rows the shipped
 * settings/DetailedSettings.json names, shows them (its time zone among the shipped zones) and
 * writes a rename to the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i47"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ApplianceSettingsListTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The backend starts at construction, before `startDemo` runs, so the demo login has a server
     * to reach.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun settingsListShowsItsRowsAndWritesARename() {
        startDemo()
        val haId = "DEMO-DISHWASHER-1"
        // `connected` is a Boolean; `takeIf` turns false into null, so `until` keeps waiting until
        // it is true.
        until { StandInAppliances.get(haId).connected.takeIf { it } }
        val screen = openScreen(ApplianceSettingsFragment::class.java, bundleOf("haIdentifier" to haId, "isSettings" to true))
        // This row is searched below for both its edit field and its confirm label.
        val alias = until { screen.findViewById<ViewGroup>(R.id.setting_appliance_name) }
        // The time zone row labels the appliance's zone only when it is one the library lists (assets/timezones/tzdata.json).
        until { texts(screen).takeIf { "Child lock" in it && "Network" in it && "Berlin (" in it.joinToString() } }

        // The first `EditText` inside the name row receives the new name.
        views(alias).filterIsInstance<EditText>().first().setText("Dishwasher upstairs")
        // The confirm label is read from resources, so the match follows the locale. The click
        // goes to the label's parent view, which carries the action.
        val ok = app.getString(R.string.settings_appliances_alias_ok_button_text)
        (views(alias).first { it is TextView && it.text.toString() == ok }.parent as View).performClick()
        until { StandInAppliances.get(haId).name.takeIf { it == "Dishwasher upstairs" } }
    }
}

/**
 * Jobs 27 and 43 from the demo start: a cleaning robot of the demo account connects, its
 * statistics (settings/Statistics.json) show their rows, and its map page
 * (web_controls/robot_map/index.html) reports an edit as the page does, which the app writes to
 * the robot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i47.robot"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class RobotMapAndStatisticsTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun robotStatisticsShowTheirRowsAndAMapEditReachesTheRobot() {
        // A robot joins the demo account before the start, as another device of the account registers one.
        val haId = "DEMO-ROBOT-1"
        // With no body, this call is a plain GET without a token; the token of the first demo
        // account in the "data" array authorises the registration below.
        val token = cloud(server, "/demoAccounts", null, null).getJSONArray("data").getJSONObject(0).getString("token")
        cloud(server, "/account/registerHomeAppliance", token, "{\"identifier\":\"$haId\",\"name\":\"Demo robot\"," +
            "\"type\":\"CleaningRobot\",\"brand\":\"SIEMENS\",\"ddfversion\":1,\"ddfrevision\":0}")
        startDemo()
        until { StandInAppliances.get(haId).connected.takeIf { it } }

        val statistics = openScreen(ApplianceStatisticsFragment::class.java, bundleOf("haIdentifier" to haId))
        // Both formatted values must be on screen at once, so a partly filled list keeps the wait
        // going.
        until { texts(statistics).takeIf { "12 h 0 min 0 s" in it && "96.0 m²" in it } }

        val map = openScreen(CleaningRobotMapFragment::class.java, bundleOf("haIdentifier" to haId))
        val web = map.findViewById<WebView>(R.id.cleaningrobotMapFragmentWebView)
        // `until` waits for a first loaded URL, and the assertion then requires the bundled map
        // page.
        assertEquals("file:///android_asset/web_controls/robot_map/index.html", until { shadowOf(web).lastLoadedUrl })
        // Robolectric's `WebView` does not run the page, so the test reports the load finished
        // itself, letting the fragment continue as after a real load.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // The fragment pushing a call into the page's `mapApi` shows that it reacted to the
        // finished load.
        until { shadowOf(web).lastEvaluatedJavascript?.takeIf { it.startsWith("javascript:mapApi.") } }
        // The object the fragment registered under this name; calling its methods stands in for
        // the page's own JavaScript calls.
        val page = shadowOf(web).getJavascriptInterface("AndroidMapInterface") as CleaningRobotMapJSInterface
        // The user edits once the map holds the robot's areas; the save asks first, and the user confirms.
        val robot = AppBootstrapper.getInstance().homeApplianceModelRepo.getApplianceModel(haId)!!.homeApplianceViewModel as CleaningRobotViewModel
        until { robot.areasForCurrentMap().get()?.takeIf { it.isNotEmpty() } }
        // The confirmer is registered before any save, so the confirmation dialog raised on saving
        // is answered at once.
        AppBootstrapper.getInstance().eventBus.register(Confirmer())
        val editSave = until { map.findViewById<View>(R.id.cleaningrobotMapFragmentWebViewEditSaveButton)?.takeIf { it.isEnabled } }
        // The first click switches the map into editing, which the add-area button appearing
        // confirms.
        editSave.performClick()
        until { map.findViewById<View>(R.id.cleaningrobotMapFragmentWebViewAddAreaButton)?.takeIf { it.isShown } }
        val area = "ConsumerProducts.CleaningRobot.OptionList.Area1"
        page.touched("""{"key":"$area","x":150,"y":200}""")
        // Point index 2 is moved to x 350, y 0. That 350 is the value the final check looks for in
        // the stored polygon.
        page.areaModified("""{"key":"$area","selectedPointIndexes":[2],"points":[{"x":0,"y":400},{"x":300,"y":400},{"x":350,"y":0},{"x":0,"y":0}]}""")
        until { map.findViewById<View>(R.id.cleaningrobotMapFragmentWebViewAddRemoveAreaEdgeButton)?.takeIf { it.isShown } }
        // The second click saves the edit; the dialog it raises is confirmed by `Confirmer`.
        editSave.performClick()
        // The stored polygon is read back as text and polled until the moved point's x appears as
        // "350.0".
        until { StandInAppliances.get(haId).get("ConsumerProducts.CleaningRobot.Option.Areas.Area1.Polygon").value.toString().takeIf { "350.0" in it } }
    }

    /**
     * Answers each alert dialog event by invoking its primary action, as a user confirming. `MAIN`
     * delivery runs it on the looper that `until` idles, and the cast expects
     * `CustomAlertDialogData`.
     */
    class Confirmer {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun on(event: ShowAlertDialogEvent) {
            (event.dialogData as CustomAlertDialogData).primaryButtonAction?.invoke()
        }
    }
}

/** A call to the stand-in cloud, as another device of the account would make it (a POST with a body). */
private fun cloud(server: StandInCloudServer, path: String, token: String?, body: String?): JSONObject {
    val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
    // The bearer header is sent only when a token is given.
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    body?.let {
        // A body turns the request into a JSON POST; without one it stays a GET.
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { out -> out.write(it.toByteArray()) }
    }
    // Reading the input stream sends the request; `HttpURLConnection` throws an `IOException` here
    // on an error status, so a failed call fails the test.
    return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
}

/** Hosts a screen as the shell does: the app's theme and fragment factory. */
class ApplianceScreenHost : AppCompatActivity() {
    /**
     * The theme and fragment factory are set before `super.onCreate`, because fragments restored
     * there would otherwise be inflated and built without them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        supportFragmentManager.fragmentFactory = AppBootstrapper.getInstance().fragmentFactory
        super.onCreate(savedInstanceState)
    }
}

/**
 * Each call builds a fresh host activity, and it returns that host so callers can search its
 * window's views.
 */
private fun openScreen(fragment: Class<*>, args: Bundle): Activity {
    val host = Robolectric.buildActivity(ApplianceScreenHost::class.java).setup().get()
    // Going through the app's factory builds the fragment the way the shell builds it; the
    // arguments are attached before it is added.
    val screen = host.supportFragmentManager.fragmentFactory.instantiate(host.classLoader, fragment.name).apply { arguments = args }
    // `commitNow` adds the fragment synchronously, so it is in place when `openScreen` returns.
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
    return host
}

private fun startDemo() {
    var shown: Activity = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
    // Twenty idles of 100 ms give the intro 2 s of looper time before the button lookup; `!!`
    // fails the test if the button is missing.
    repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    shown.findViewById<View>(R.id.app_intro_fragment_button)!!.performClick()
    // Each started activity is built from its own intent until `MainActivity` is reached. Starts
    // are looked for on the current activity first, then on the application.
    while (shown !is MainActivity) {
        val from = shown
        val next = until { shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The next activity's class comes from the intent's component; `asSubclass` fails if it is
        // not an `Activity`.
        shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
            .setup().get()
    }
}

/**
 * Lists a view and then, depth first, every descendant, the parent before its children.
 */
private fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/**
 * Visibility is not checked, so text in hidden views counts too.
 */
private fun texts(screen: Activity) = views(screen.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }


/**
 * Calls `find` once before any idling, so an already met condition returns immediately. Otherwise
 * each round advances the main looper by 100 ms and sleeps 20 ms of real time for background
 * threads. It gives up after 60 s of wall time with a "timed out" `AssertionError`.
 */
private fun <T> until(find: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    var found = find()
    while (found == null && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
        found = find()
    }
    return found ?: throw AssertionError("timed out")
}
