package com.telvivel.welvirix.app.ui2019.appliances

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionsControl
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.app.widgets.MiriVelSingleImage
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import onboarding.OnboardingStateWriter
import org.jdeferred.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.util.concurrent.TimeUnit

/** Job 30: the older fridge contents screen of a fridge-freezer with cameras shows its newest camera picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i50.fridge"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FridgeCameraImagesTest : OnStandIn() {
    @Test
    fun theContentsScreenShowsTheCamerasPicture() {
        val shell = shellWith("FridgeFreezer")
        fun shown() = shell.findViewById<MiriVelSingleImage>(R.id.fragmentAppliancesRefrigerationContentsCameraImage)?.imageView?.drawable
        nav(shell).navigate(NavGraphDirections.navigateToRefrigerationContent(HA_ID))
        // A download that a loaded machine let time out (Glide gives up after 2.5 s) is asked for
        // again by opening the screen again, as a user would.
        val picture = runCatching { until { shown() } }.getOrElse {
            nav(shell).popBackStack()
            nav(shell).navigate(NavGraphDirections.navigateToRefrigerationContent(HA_ID))
            until { shown() }
        }
        // The stand-in's camera picture (640 x 480), not a placeholder.
        assertEquals(640, picture.intrinsicWidth)
    }
}

/**
 * Job 37: an empty pod tapped on the smart garden's dash tile gets the plant picked for it, and the
 * tile shows it planted once saved; the planted pod opens My garden, whose plant details show the
 * plant wiki's page with its tips.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i50.garden"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class SmartGardenPodPlantedTest : OnStandIn() {
    @Test
    fun aPodPlantedFromTheDashIsSavedAndShown() {
        // The developer setting 'Smart Grow Support', on as after a restart with it: the appliance
        // modules then take smart gardens.
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.SMART_GROW_SUPPORT, true)
        HomeApplianceModuleManager::class.java.getDeclaredField("supportedGroups").apply { isAccessible = true }
            .let { @Suppress("UNCHECKED_CAST") (it.get(null) as MutableList<HomeApplianceGroup>).add(HomeApplianceGroup.SMART_GROW) }
        val shell = shellWith("DalnoMex")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, shell.getString(R.string.dalnomex_my_garden_empty_pod_label)) })
        tap(until { shown(shell.window.decorView, "Basil") })
        until { shell.findViewById<View>(R.id.podPlantingButtonSave)?.takeIf { it.isEnabled } }.performClick()

        until { nav(shell).currentDestination?.takeIf { it.id == R.id.applianceDashFragment } }
        tap(until { shown(shell.window.decorView, "Basil") })
        until { shell.findViewById<View>(R.id.plantDetailsButton)?.takeIf { it.isShown } }.performClick()
        until { shown(shell.window.decorView, "Fill up the water") }
    }
}

/**
 * Job 42: an oven's MyButton overview lists its slots with what each is set to on the appliance;
 * a slot configured with a functionality is set to it on the appliance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i50.mybutton"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class MyButtonSlotsTest : OnStandIn() {
    @Test
    fun theOverviewListsTheOvensSlots() {
        val shell = shellWith("Oven")
        nav(shell).navigate(NavGraphDirections.navigateToMyButton(HA_ID))
        until { shown(shell.window.decorView, "Favorite 2") }
        until { shown(shell.window.decorView, "Lighting") }

        tap(until { shown(shell.window.decorView, shell.getString(R.string.my_button_configure_button_label)) })
        until { composed(shell.window.decorView, "Lighting") }.let { tile ->
            generateSequence(tile) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        }
        val slot = "BSH.Common.Setting.Favorite.001.Functionality"
        until { StandInAppliances.get(HA_ID).get(slot).value.stringValue.takeIf { it == "Cooking.Common.Setting.Lighting" } }
    }
}

/**
 * Job 42 on a hood: its dash's MyButton quick action opens the overview and the configuration,
 * where the account's favorite for the hood chosen for the slot is saved on the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i62b.hood"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class HoodMyButtonTest : OnStandIn() {
    @Test
    fun theQuickActionsConfigurationPutsAFavoriteOnTheSlot() {
        val shell = shellWith("Hood")
        val hood = AppBootstrapper.getInstance().applianceManager.getModuleByHaId(HA_ID)!!.homeApplianceModel
        val command = hood.programApi.buildCommand("Cooking.Common.Program.Hood.Venting", mapOf("Cooking.Common.Option.Hood.VentingLevel" to "Cooking.Hood.EnumType.Stage.FanStage02"))
        var saved: Any? = null
        KoinJavaComponent.get<RestClientProvider>(RestClientProvider::class.java).getRestClient()
            .addFavorite("Evening", command, HA_ID, false, false, null, null, null).done { saved = it }
        until { saved }
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        // The quick actions are a row: MyButton comes after the power, child lock and lighting ones.
        tap(until {
            shell.findViewById<QuickActionsControl>(R.id.dash_appliance_quick_actions)?.scrollBy(200, 0)
            shown(shell.window.decorView, "MyButton")
        })
        tap(until { shown(shell.window.decorView, shell.getString(R.string.my_button_configure_button_label)) })
        until { composed(shell.window.decorView, "Evening") }.let { tile ->
            generateSequence(tile) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        }
        until { server.favorites("ada@example.org").singleOrNull()?.takeIf { it["favoriteSlot"] == "BSH.Common.Setting.Favorite.001" } }
    }
}

private fun composed(view: View, text: String): SemanticsNode? = when (view) {
    is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }
        .flatten().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { s -> s.text == text } == true }
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composed(view.getChildAt(it), text) }
    else -> null
}

/** A password account on the stand-ins with one appliance of a type, logged in, and the shell past onboarding. */
abstract class OnStandIn {
    val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    fun shellWith(type: String, network: String? = null, second: String? = null): BottomNavigationActivity {
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(RuntimeEnvironment.getApplication())
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        // The appliance is registered with the login's token before any session starts: a session
        // started first could store it from an account fetch that lands after its logout, unsynced.
        service.setCurrentAccount(value<Account>(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true)))
        val appliance = HomeAppliance2().apply { category = HA_ID; alias = "Kitchen"; firmware = type; brand = "WELVIRIX"; location = "VIB-1"; ddfVersionNumber = 1 }
        value(service.requestForHomeApplianceFlag(appliance, false))
        // A second appliance of the account, of the type given, when there is one.
        second?.let { value(service.requestForHomeApplianceFlag(HomeAppliance2().apply { category = SECOND_ID; alias = "Wall oven"; firmware = it; brand = "WELVIRIX"; location = "VIB-2"; ddfVersionNumber = 1 }, false)) }
        StandInAppliances.get(HA_ID).network = network
        if (network != null) {
            // The phone is on the appliance's Wi-Fi, and that is its active network (as the app reads the SSID).
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(network) })
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        }
        container.loginController.init()
        container.loginController.setUser(value<Account>(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true)))
        until { AppBootstrapper.getInstance().applianceManager.getModuleByHaId(HA_ID)?.homeAppliance?.connectionState()?.get()?.takeIf { it == ConnectionState.CONNECTED } }
        KoinJavaComponent.get<OnboardingStateWriter>(OnboardingStateWriter::class.java).setOnboardingShown(false)
        return Robolectric.buildActivity(BottomNavigationActivity::class.java).also { shellLife = it }.setup().get()
    }

    /** The shell's lifecycle, to pause and stop it as a device does under another activity. */
    lateinit var shellLife: ActivityController<BottomNavigationActivity>

    fun nav(shell: BottomNavigationActivity): NavController =
        (shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController

    fun shown(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: Any? = null
        promise.done { result = it ?: Unit }.fail { result = it }
        until { result }
        @Suppress("UNCHECKED_CAST")
        return result as D
    }

    fun <T> until(find: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        var found = find()
        while (found == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            found = find()
        }
        return found ?: throw AssertionError("timed out")
    }

    companion object {
        const val HA_ID = "ha-1"
        const val SECOND_ID = "ha-2"
    }
}
