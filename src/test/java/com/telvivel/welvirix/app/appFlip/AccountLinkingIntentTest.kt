/*
 * Checks that an intent with the action `<package>.APP_FLIP`, limited to the app's package and
 * carrying a CLIENT_ID extra, resolves through the package manager to the exported
 * AppFlipActivity. It also checks that the activity created from that intent has its signed-in
 * text view. The backend server starts when the test instance is built and is closed after the
 * test, and the APP_FLIP toggle is switched on before the intent is resolved.
 */
package com.telvivel.welvirix.app.appFlip

import android.content.Intent
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.appFlip.AppFlipActivity
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 56: the partner app's linking intent (its action and CLIENT_ID) starts the exported
 * account-linking screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i50"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class AccountLinkingIntentTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created with each test instance, so startStandInBackend runs before every test method, after
     * the Application exists; tearDown closes this same server.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    @Test
    fun thePartnerAppsLinkingIntentStartsTheAccountLinkingScreen() {
        // The repository comes from Koin, so the toggle is set on the instance the app itself
        // reads, before the screen is built.
        get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.APP_FLIP, true)
        val linking = Intent("${app.packageName}.APP_FLIP").setPackage(app.packageName).putExtra("CLIENT_ID", "partner-client")
        // Flags 0 asks the manifest which activity answers this action inside the app's package;
        // if none does, the !! fails the test.
        val target = app.packageManager.resolveActivity(linking, 0)!!.activityInfo
        assertTrue(target.exported)
        assertEquals(AppFlipActivity::class.java.name, target.name)
        // setClassName makes the intent explicit for the resolved activity; only create() runs, so
        // the check covers the views present right after creation.
        val screen = Robolectric.buildActivity(AppFlipActivity::class.java, linking.setClassName(app, target.name)).create().get()
        assertNotNull(screen.findViewById<View>(R.id.signedInAsTextView))
    }
}
