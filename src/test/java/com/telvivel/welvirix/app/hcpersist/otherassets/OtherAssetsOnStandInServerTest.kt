/*
 * Registers a user, logs in, adds an oven, refreshes the other assets, and then reads them per
 * appliance category through GetOtherAssetsUC. Each rest call is awaited through value before the
 * next starts. tearDown closes the backend and clears StandInAppliances.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.jdeferred.Promise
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
 * Jobs 10 and 47: the account's other assets, as the cloud stand-in answers them for the account's
 * appliances, reach the account, where the appliance screens read them (an oven's shop link and
 * its program helper flag).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i48.assets"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class OtherAssetsOnStandInServerTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        // Cleared so the oven added here is not left in StandInAppliances after the test.
        StandInAppliances.clear()
    }

    /**
     * Attaches done and fail handlers that both write into result and set done. It then polls the
     * main looper every 10 ms for up to 60 seconds. A rejected promise's failure object is
     * returned under the type D. If the wait times out, null is returned.
     */
    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: Any? = null
        var done = false
        promise.done { result = it; done = true }.fail { result = it; done = true }
        val end = System.currentTimeMillis() + 60_000
        while (!done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        @Suppress("UNCHECKED_CAST")
        return result as D
    }

    @Test
    fun theOvensShopLinkAndProgramHelperReachTheAccount() {
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(RuntimeEnvironment.getApplication())
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "DE"; locale = "en" }
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        // The login result is typed as Account and becomes the login controller's user before the
        // oven is added.
        val account: Account = value(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true))
        container.loginController.setUser(account)
        // The category "oven-1" is the key later passed to GetOtherAssetsUC.execute.
        val oven = HomeAppliance2().apply { category = "oven-1"; alias = "Oven"; firmware = "Oven"; location = "OV-1" }
        value(service.requestForHomeApplianceFlag(oven, false))

        // Awaited like the other calls, so the assets are stored before they are read.
        value(AppBootstrapper.getInstance().restClient.updateOtherAssets())

        val assets = KoinJavaComponent.get<GetOtherAssetsUC>(GetOtherAssetsUC::class.java)
        // single() throws unless exactly one asset exists for the key and category. The link must
        // end in /shop/Oven/oven-1, which combines "Oven" with the category.
        assertTrue(assets.execute("Service.OnlineShop.Link", "oven-1").single().data.endsWith("/shop/Oven/oven-1"))
        assertEquals("true", assets.execute("Feature.Oven.ProgramHelper.Enabled", "oven-1").single().data)
    }
}
