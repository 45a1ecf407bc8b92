package com.telvivel.welvirix.app.ui2019.appliances

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.appliances.settings.ApplianceSettingsFragment
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 18 from the demo start: an appliance's settings list, whose rows the shipped
 * settings/DetailedSettings.json names, shows them and writes a rename to the appliance.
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
        until { StandInAppliances.get(haId).connected.takeIf { it } }
        val screen = openScreen(ApplianceSettingsFragment::class.java, bundleOf("haIdentifier" to haId, "isSettings" to true))
        val alias = until { screen.findViewById<ViewGroup>(R.id.setting_appliance_name) }
        until { texts(screen).takeIf { "Child lock" in it && "Network" in it } }

        views(alias).filterIsInstance<EditText>().first().setText("Dishwasher upstairs")
        val ok = app.getString(R.string.settings_appliances_alias_ok_button_text)
        (views(alias).first { it is TextView && it.text.toString() == ok }.parent as View).performClick()
        until { StandInAppliances.get(haId).name.takeIf { it == "Dishwasher upstairs" } }
    }
}

/** Hosts a screen as the shell does: the app's theme and fragment factory. */
class ApplianceScreenHost : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        supportFragmentManager.fragmentFactory = AppBootstrapper.getInstance().fragmentFactory
        super.onCreate(savedInstanceState)
    }
}

private fun openScreen(fragment: Class<*>, args: Bundle): Activity {
    val host = Robolectric.buildActivity(ApplianceScreenHost::class.java).setup().get()
    val screen = host.supportFragmentManager.fragmentFactory.instantiate(host.classLoader, fragment.name).apply { arguments = args }
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
    return host
}

private fun startDemo() {
    var shown: Activity = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
    repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    shown.findViewById<View>(R.id.app_intro_fragment_button)!!.performClick()
    while (shown !is MainActivity) {
        val from = shown
        val next = until { shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
            .setup().get()
    }
}

private fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

private fun texts(screen: Activity) = views(screen.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }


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
