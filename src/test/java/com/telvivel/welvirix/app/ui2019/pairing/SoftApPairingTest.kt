package com.telvivel.welvirix.app.ui2019.pairing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import androidx.startup.InitializationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.login.LoginManagerImpl
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.jdeferred.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * Jobs 14 and 20: a logged-in user adds a new appliance from home's add button. A QR code
 * scanned on the way gives its VIB; with the soft access point (SAP) method the phone joins the
 * appliance's network and the app asks for the home Wi-Fi's password (continue stays disabled
 * while it is empty); the appliance joins the home network, takes the account's one-time pairing
 * token, and the cloud registers it: the account holds the new appliance. Its onboarding (job 21)
 * then runs its steps to their end, reading the new appliance's texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i51"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class SoftApPairingTest : OnSoftAp() {

    @Test
    fun aScannedNewApplianceIsPairedThroughItsAccessPoint() {
        // As the platform does from the manifest: the process lifecycle follows the activities.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvivel.welvirix.android.release.androidx-startup")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA)
        val bluetooth = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        bluetooth.disable()
        StandInAppliances.wifiNetwork("Home", "home-pass")
        val appliance = StandInAppliances.unpacked("HA-NEW-DW", "DW-NEW-1", HomeApplianceGroup.DISHWASHER, ProductBrand.BOSCH)
        joinWifi("Home")

        // A first start runs the onboarding; the user then logs in, and the shell opens at home (the first one in the background).
        val first = home()
        logIn()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first)
        val shell = home()
        val host = shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val nav = host.navController
        fun until(done: () -> Boolean) = until(shell, done)
        fun at(destination: Int) = assertTrue("at ${app.resources.getResourceEntryName(destination)}",
            until { nav.currentDestination?.id == destination })
        // The shown screen's own view: while a screen replaces another, both views are attached.
        fun click(id: Int) {
            repeat(15) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(id)!!.performClick()
        }
        // Home's add button opens the add step, whose new-appliance card starts the pairing.
        assertTrue(until { shell.findViewById<View>(R.id.fragmentHomeAddApplianceButton)?.isEnabled == true })
        shell.findViewById<View>(R.id.fragmentHomeAddApplianceButton)!!.performClick()
        at(R.id.setupDemoQuareTixFragment)
        click(R.id.fragmentSetupAddApplianceNewApplianceCard)
        at(R.id.setupBeforeStartWiFiFragment)
        click(R.id.setupBeforeYouStartContinue)
        at(R.id.setupBeforeStartProximityFragment)
        click(R.id.setupBeforeYouStartContinue)
        // Job 57: with Bluetooth off, the turn-on step asks the system to switch it on, and goes on once it is.
        at(R.id.setupBluetoothTurnOnFragment)
        assertTrue(shows(shell.window.decorView, app.getString(R.string.bluetooth_fallback_title_turn_on)))
        click(R.id.setupBluetoothTurnOnAllowButton)
        repeat(15) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val asked = shadowOf(shell).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked!!.intent.action)
        // The system's dialog covers the app while the user switches Bluetooth on.
        ReflectionHelpers.callInstanceMethod<Unit>(shell, "performPause")
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        bluetooth.enable()
        ReflectionHelpers.callInstanceMethod<Unit>(shell, "performResume", ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "enabled"))
        at(R.id.setupAppliancesListFragment)
        click(R.id.setupApplianceListAddAnotherButton)
        click(R.id.setupBeforeQrScannerBranchingContinue)
        click(R.id.setupQrScannerBranchingScanButton)
        at(R.id.qrScannerFragment)
        // The camera sees the appliance's QR code: the scanner's decoder reports it.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(find(shell.window.decorView, BarcodeView::class.java)) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result("welvirix://openPairing?vib=DW-NEW-1", null, null, BarcodeFormat.QR_CODE), null))
        at(R.id.setupConnectionMethodFragment)
        assertEquals("DW-NEW-1", nav.currentBackStackEntry!!.arguments!!.getString("vib"))

        click(R.id.setupConnectionMethodSapButton)
        click(R.id.fragmentSetupGuidanceContinueButton)
        at(R.id.setupSAPChangeNetworkFragment)
        // The user starts the appliance's Wi-Fi setup and puts the phone on its network.
        appliance.openAccessPoint()
        joinWifi(StandInAppliances.ACCESS_POINT)
        at(R.id.setupNetworkCredentialsInputFragment)
        val continueButton = shell.findViewById<View>(R.id.fragmentSetupCredentialInputContinueButton)!!
        assertFalse(continueButton.isEnabled)
        val password = mutableListOf<EditText>().also { all(shell.window.decorView, it) }
            .first { it.isShown && it.inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD }
        password.setText("home-pass")
        assertTrue(until { continueButton.isEnabled })
        continueButton.performClick()
        at(R.id.setupShareCredentialsNewFragment)
        // The appliance's access point closes once it has the credentials: the phone is back home.
        assertTrue(until { appliance.network == "Home" })
        joinWifi("Home")
        at(R.id.setupPairingFinalFragment)
        // The success text names the appliance's type.
        assertTrue(shell.findViewById<TextView>(R.id.setupPairingSynchronizationAdditionalText)!!.text.contains(app.getString(R.string.appliance_type_dishwasher)))
        assertTrue(until { AppContainer.getInstance().loginController.user!!.homeAppliances().any { it.category == "HA-NEW-DW" } })

        // Job 21: the success leads to the appliance's onboarding, whose steps run to their end.
        click(R.id.setupPairingSynchronizationFinalButton)
        at(R.id.applianceInitialOnboardingFragment)
        click(R.id.fragmentApplianceInitialOnboadingNextButton)
        at(R.id.applianceOnboardingFragment)
        val pager by lazy { shell.findViewById<ViewPager>(R.id.fragmentApplianceOnboardingPager)!! }
        assertTrue(until { shell.findViewById<ViewPager>(R.id.fragmentApplianceOnboardingPager)?.adapter?.count == 2 })
        // Its first step's settings read the cloud's texts for the new appliance, not their keys.
        assertTrue(until { shows(pager, "Child lock") })
        val next = shell.findViewById<TextView>(R.id.fragmentApplianceOnboardingNextButton)!!
        next.performClick()
        assertTrue(until { pager.currentItem == 1 && next.text == app.getString(R.string.on_boarding_close_button_title) })
        // Its feature tour lists what the new dishwasher can do: the program assistant, which the cloud offers for it.
        assertTrue(until { shows(pager, app.getString(R.string.appliance_program_assistant_title)) })
        next.performClick()
        at(R.id.homeFragment)
        // Home's action bar reads home's title again, not the onboarding's.
        assertEquals(app.getString(R.string.app_name), shell.supportActionBar?.title?.toString())
        // Home's tile for it reads its power state as a word.
        assertTrue(until { shows(shell.window.decorView, "On") })
    }
}

/**
 * Job 20: the appliance refuses a wrong home Wi-Fi password (error 9005); "Enter the password
 * again" leads back to the password field, and the right password pairs the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i93.password"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class SoftApPasswordAgainTest : OnSoftAp() {
    @Test
    fun aWrongPasswordIsEnteredAgain() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvivel.welvirix.android.release.androidx-startup")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA)
        (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.enable()
        StandInAppliances.wifiNetwork("Home", "home-pass")
        val appliance = StandInAppliances.unpacked("HA-NEW-DW", "DW-NEW-1", HomeApplianceGroup.DISHWASHER, ProductBrand.BOSCH)
        joinWifi("Home")
        val first = home()
        logIn()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first)
        val shell = home()
        val host = shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        fun at(destination: Int) = assertTrue(until(shell) { host.navController.currentDestination?.id == destination })
        fun click(id: Int) {
            repeat(15) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(id)!!.performClick()
        }
        fun sendPassword(text: String) {
            at(R.id.setupNetworkCredentialsInputFragment)
            lateinit var field: EditText
            assertTrue(until(shell) { mutableListOf<EditText>().also { all(shell.window.decorView, it) }
                .firstOrNull { it.isShown && it.inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD }?.also { field = it } != null })
            field.setText(text)
            click(R.id.fragmentSetupCredentialInputContinueButton)
            at(R.id.setupShareCredentialsNewFragment)
        }
        assertTrue(until(shell) { shell.findViewById<View>(R.id.fragmentHomeAddApplianceButton)?.isEnabled == true })
        shell.findViewById<View>(R.id.fragmentHomeAddApplianceButton)!!.performClick()
        for ((step, id) in listOf(R.id.setupDemoQuareTixFragment to R.id.fragmentSetupAddApplianceNewApplianceCard, R.id.setupBeforeStartWiFiFragment to
                R.id.setupBeforeYouStartContinue, R.id.setupBeforeStartProximityFragment to R.id.setupBeforeYouStartContinue)) { at(step); click(id) }
        at(R.id.setupAppliancesListFragment)
        click(R.id.setupApplianceListAddAnotherButton)
        click(R.id.setupBeforeQrScannerBranchingContinue)
        click(R.id.setupQrScannerBranchingScanButton)
        at(R.id.qrScannerFragment)
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(find(shell.window.decorView, BarcodeView::class.java)) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result("welvirix://openPairing?vib=DW-NEW-1", null, null, BarcodeFormat.QR_CODE), null))
        at(R.id.setupConnectionMethodFragment)
        click(R.id.setupConnectionMethodSapButton)
        click(R.id.fragmentSetupGuidanceContinueButton)
        at(R.id.setupSAPChangeNetworkFragment)
        appliance.openAccessPoint()
        joinWifi(StandInAppliances.ACCESS_POINT)
        sendPassword("wrong-pass")
        val again = app.getString(R.string.error_solutions_reenter_pass_action_title)
        assertTrue(until(shell) { shows(shell.window.decorView, again) })
        shell.findViewById<View>(R.id.widget_errorsolutionview_solutions_action_button)!!.performClick()
        sendPassword("home-pass")
        assertTrue(until(shell) { appliance.network == "Home" })
        joinWifi("Home")
        at(R.id.setupPairingFinalFragment)
        assertTrue(until(shell) { AppContainer.getInstance().loginController.user!!.homeAppliances().any { it.category == "HA-NEW-DW" } })
    }
}

/** The stand-ins for pairing a new appliance over Wi-Fi, and the steps the pairing tests share. */
abstract class OnSoftAp {

    val app = RuntimeEnvironment.getApplication()
    val server = startStandInBackend()
    private val told = mutableSetOf<ConnectivityManager.NetworkCallback>()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    /** The bottom-navigation shell, through the onboarding's steps and consents to the home screen. */
    fun home(): BottomNavigationActivity {
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val nav = (shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController
        while (nav.currentDestination?.id != R.id.homeFragment) {
            assertTrue(until(shell) { nav.currentDestination?.id == R.id.homeFragment || shell.findViewById<View>(R.id.activateButton) != null
                    || shell.findViewById<View>(R.id.fragmentOnboardingStepsNextButton) != null })
            (shell.findViewById(R.id.fragmentOnboardingStepsNextButton) ?: shell.findViewById<View>(R.id.activateButton))?.performClick()
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        }
        return shell
    }

    fun logIn() {
        val container = AppContainer.getInstance()
        container.initialize()
        val user = User().apply { setFirstName("Ada"); setLastName("Lovelace"); setEmail("ada@example.org"); setCountry("GB"); setLocale("en") }
        await(container.restService.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        val account = await(container.restService.requestStringPairFlag("ada@example.org", "s3cret-pass", true)) as Account
        account.setLoginType(Account.LoginType.REGISTERED_EMAIL)
        container.loginController.setUser(account)
        // As the OAuth login's completion does: the account is the shell's current one.
        (AppBootstrapper.getInstance().loginManager as LoginManagerImpl).setAccount(account, false)
    }

    /** The phone joins a Wi-Fi network with internet: the Wi-Fi manager's connection, the active network, told to the network callbacks. */
    fun joinWifi(ssid: String) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.setWifiEnabled(true)
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress())
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        shadowOf(wifi).setConnectionInfo(info)
        val wifiConnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(wifiConnected)
        told.clear()
        tellNetworkCallbacks()
        // As the system does: the network state changed, with the connected network's info.
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_INFO, info).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiConnected))
    }

    private fun tellNetworkCallbacks() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = ShadowNetwork.newInstance(100)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        for (callback in shadowOf(connectivity).networkCallbacks.toList()) {
            if (told.add(callback)) {
                callback.onAvailable(network)
                callback.onCapabilitiesChanged(network, capabilities)
            }
        }
    }

    private fun await(promise: Promise<*, *, *>): Any? {
        var result: Any? = null
        var done = false
        promise.done { result = it; done = true }.fail { throw AssertionError("failed: $it") }
        assertTrue(until(null) { done })
        return result
    }

    fun <T> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { find((view as ViewGroup).getChildAt(it), type) }

    fun shows(view: View, text: String): Boolean = view is TextView && view.isShown && view.text.toString() == text
        || view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    fun all(view: View, out: MutableList<EditText>) {
        if (view is EditText) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) all(view.getChildAt(i), out)
    }

    /** Idles the main looper and draws the screen, as a display's frames would, until [done]; the network callbacks registered meanwhile hear of the current Wi-Fi. */
    fun until(shell: BottomNavigationActivity?, done: () -> Boolean): Boolean {
        val frame = Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shell?.window?.decorView?.draw(frame)
            tellNetworkCallbacks()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return done()
    }
}
