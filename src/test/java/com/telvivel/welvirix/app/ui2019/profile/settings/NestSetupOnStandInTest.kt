package com.telvivel.welvirix.app.ui2019.profile.settings

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.installation.integrated_services_pairing.nest_pairing.NestPairingStepsActivity
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.widgets.WebView
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 56: before any link, an account of a country where Nest is offered finds Nest's setup among
 * the integrated services; its connect button starts the pairing, whose first step opens the
 * partner's authorization page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i79nest"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class NestSetupOnStandInTest : OnStandIn() {
    @Test
    fun integratedServicesOfferNestsSetupWhichOpensItsAuthorizationPage() {
        val shell = shellWith("Oven")
        until { shell.findViewById<View>(R.id.action_bar_settings_action) }.performClick()
        tap(until { shown(shell.window.decorView, shell.getString(R.string.settings_integrated_services_keyvisual_text)) })
        val setup = until { shell.findViewById<View>(R.id.setting_nest_setup) }
        tap(until { shown(setup, shell.getString(R.string.settings_nest_command_connect_title)) })
        val pairing = until { generateSequence { shadowOf(shell).nextStartedActivity }.firstOrNull { it.component?.className == NestPairingStepsActivity::class.java.name } }
        // Not made visible: a drawn window's frames keep the looper busy (idle never ends) under load.
        val steps = Robolectric.buildActivity(NestPairingStepsActivity::class.java, pairing).create().start().resume().get()
        val web = until { steps.findViewById<WebView>(R.id.connect_account_step_fragment_web_view) }
        until { shadowOf(web.widgetsWebViewWebView).lastLoadedUrl?.takeIf { it.startsWith(server.baseUrl() + "/integratedServices/nest/consent/") } }
    }
}
