/*
 * Runs the app's rest service against the backend from startStandInBackend and starts
 * fetchGlobalAssetList. It then reads the stored global assets through the Koin AssetSource and
 * through the resource helper. The steps run in a set order: open the database, start the fetch,
 * drain the main looper until the fetch settles, then assert. The shadow communicator classes
 * replace the library communicators, and the backend is closed after each test.
 */
package com.telvivel.welvirix.app.hcpersist.globalassets

import app.assets.AssetSource
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Jobs 3 and 5: the global assets that the intro fetches from the cloud stand-in are found for the
 * user's country by the legal and registration screens (the marketing permission's visibility and
 * its summary).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i48.global"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class GlobalAssetsOnStandInServerTest {

    /**
     * Started in the field initializer, so each test instance gets its own backend, which tearDown
     * closes.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    @Test
    fun theMarketingPermissionIsReadForTheCountry() {
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(RuntimeEnvironment.getApplication())
        var fetched = false
        // always runs on success and on failure alike, so the flag only ends the wait. A failed
        // fetch surfaces later, when a missing asset makes the !! throw.
        container.restService.fetchGlobalAssetList().always { _, _, _ -> fetched = true }
        // Polls for at most 60 seconds, running queued main-looper work every 10 ms. If the time
        // runs out, the loop just ends and the assertions decide.
        val end = System.currentTimeMillis() + 60_000
        while (!fetched && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        val assets = KoinJavaComponent.get<AssetSource>(AssetSource::class.java)
        // The same key gives per-country values: "true" for DE and "false" for US.
        assertEquals("true", assets.getAsset("Legal.MarketingPermission.LP44.Visible", "DE")!!.value)
        assertEquals("false", assets.getAsset("Legal.MarketingPermission.LP44.Visible", "US")!!.value)
        // Only checks that the DE summary is non-empty; the text itself is not compared.
        assertTrue(AppBootstrapper.getInstance().resourceHelper
            .getGlobalAssetValueForKeys("Legal.MarketingPermission.Summary", "DE", null)!!.isNotEmpty())
    }
}
