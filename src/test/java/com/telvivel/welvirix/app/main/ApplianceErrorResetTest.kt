package com.telvivel.welvirix.app.main

import app.homeappliance.ErrorStateSource
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.core.homeappliance.api.data.ErrorState
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList
import com.telvivel.welvirix.hcpservice.ErrorState as LibraryError

/**
 * Job 26: an appliance that goes offline in the library's error COMINFO_INCOMPATIBLE is removed from
 * home and from the account, while one that goes offline with another error stays.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i80.errorreset"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ApplianceErrorResetTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun anIncompatibleApplianceGoingOfflineIsRemovedAnotherErrorStays() {
        loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher", "HA-OVEN" to "Oven"))
        val errors = KoinJavaComponent.get<ErrorStateSource>(ErrorStateSource::class.java)
        // Returns null once the appliance manager holds no module for the id; this serves both the
        // connection waits and the check that an appliance was removed.
        fun facade(haId: String) = AppBootstrapper.getInstance().applianceManager.getModuleByHaId(haId)?.homeAppliance
        // `until` returns the connected facade itself, which is kept for the identity check at the
        // end.
        val dishwasher = until { facade("HA-DISHWASHER")?.takeIf { it.connectionState().get() == ConnectionState.CONNECTED } }
        until { facade("HA-OVEN")?.takeIf { it.connectionState().get() == ConnectionState.CONNECTED } }

        // The dishwasher gets an error other than COMINFO_INCOMPATIBLE, so it must survive going
        // offline.
        ShadowHomeApplianceLibraryCommunicator.errorStateChanged(StandInAppliances.get("HA-DISHWASHER"), LibraryError.CE_FAILURE_WEBSOCKET)
        waitUntil { errors.getErrorState("HA-DISHWASHER") == ErrorState.CE_FAILURE_WEBSOCKET }
        ShadowHomeApplianceLibraryCommunicator.cloudLinkChanged(StandInAppliances.get("HA-DISHWASHER"), false)
        // The oven's offline comes with COMINFO_INCOMPATIBLE, the case that removes it.
        ShadowHomeApplianceLibraryCommunicator.errorStateChanged(StandInAppliances.get("HA-OVEN"), LibraryError.COMINFO_INCOMPATIBLE)
        waitUntil { errors.getErrorState("HA-OVEN") == ErrorState.COMINFO_INCOMPATIBLE }
        ShadowHomeApplianceLibraryCommunicator.cloudLinkChanged(StandInAppliances.get("HA-OVEN"), false)

        // The oven leaves home and the account; the dishwasher stays, with its error.
        waitUntil { facade("HA-OVEN") == null && server.applianceIds("ada@example.org") == listOf("HA-DISHWASHER") }
        // The user's own appliance list is updated apart from the server's, so it is waited on
        // separately; `!!` fails if the user was cleared.
        waitUntil { AppContainer.getInstance().loginController.user!!.homeAppliances().map { it.category } == listOf("HA-DISHWASHER") }
        // The same facade instance shows the dishwasher was kept, not removed and built again.
        assertSame(dishwasher, facade("HA-DISHWASHER"))
        // The dishwasher's error is still held after it went offline.
        assertEquals(ErrorState.CE_FAILURE_WEBSOCKET, errors.getErrorState("HA-DISHWASHER"))
    }
}

/**
 * Job 26, again: an appliance that went offline with another error, came back and then goes offline
 * incompatible is removed (its second offline was taken for a repeat and dropped).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    instrumentedPackages = ["standin.i112.errorresetagain"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
/**
 * The oven first goes offline with a websocket error, is seen to be handled, comes back connected,
 * and only then goes offline incompatible. It must still be removed, not taken for a repeat of its
 * first offline.
 */
class ApplianceErrorResetAgainTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun theSameApplianceGoingOfflineIncompatibleLaterIsRemoved() {
        loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher", "HA-OVEN" to "Oven"))
        val errors = KoinJavaComponent.get<ErrorStateSource>(ErrorStateSource::class.java)
        fun facade(haId: String) = AppBootstrapper.getInstance().applianceManager.getModuleByHaId(haId)?.homeAppliance
        // Only the oven's connection matters here; the dishwasher appears only in the final server
        // check.
        until { facade("HA-OVEN")?.takeIf { it.connectionState().get() == ConnectionState.CONNECTED } }
        val oven = StandInAppliances.get("HA-OVEN")

        // The manager logs each offline id it handles.
        val handled = CopyOnWriteArrayList<String>()
        // Collects every log message that starts with the offline prefix. `CopyOnWriteArrayList`
        // lets logs from another thread be added while the test thread reads the list.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("offlineAppliancesId:")) handled += message
            }
        }
        // Planted before the first offline so that its log line cannot be missed.
        Timber.plant(tree)

        ShadowHomeApplianceLibraryCommunicator.errorStateChanged(oven, LibraryError.CE_FAILURE_WEBSOCKET)
        waitUntil { errors.getErrorState("HA-OVEN") == ErrorState.CE_FAILURE_WEBSOCKET }
        ShadowHomeApplianceLibraryCommunicator.cloudLinkChanged(oven, false)
        // The exact message, naming both the id and the error, shows the first offline was handled
        // before the link comes back.
        waitUntil { "offlineAppliancesId:HA-OVEN error:CE_FAILURE_WEBSOCKET" in handled }
        // Timber's trees are global, so the tree is removed before the second offline.
        Timber.uproot(tree)
        ShadowHomeApplianceLibraryCommunicator.cloudLinkChanged(oven, true)
        until { facade("HA-OVEN")?.takeIf { it.connectionState().get() == ConnectionState.CONNECTED } }
        ShadowHomeApplianceLibraryCommunicator.errorStateChanged(oven, LibraryError.COMINFO_INCOMPATIBLE)
        waitUntil { errors.getErrorState("HA-OVEN") == ErrorState.COMINFO_INCOMPATIBLE }
        ShadowHomeApplianceLibraryCommunicator.cloudLinkChanged(oven, false)

        // The oven is gone from the manager, and the server holds only the dishwasher for the
        // account.
        waitUntil { facade("HA-OVEN") == null && server.applianceIds("ada@example.org") == listOf("HA-DISHWASHER") }
    }
}
