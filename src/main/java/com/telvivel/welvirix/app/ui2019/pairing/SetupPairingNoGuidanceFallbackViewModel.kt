/*
 * A view model for the screen shown when no installation guide can be offered. It picks the string
 * resources for a hotline and website contact card, switching between two text sets on the
 * guideNotAvailable flag. A tap on the no-guide button logs an analytics action and sends the next
 * pairing step through a behavior subject. Which step it sends depends on whether any identifier
 * is known. startPairing gives a pairing handler access to that subject and a callback that
 * overwrites discoveryResult, which later taps read again.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.ui2019.pairing.utils.createPairingHandler
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import rx.Observable
import rx.subjects.BehaviorSubject
import ui.bindings.BindingManager

/**
 * Responsible for showing the guidance fallback and to start pairing after a new successful discovery.
 */
@RuntimeAnnotation
open class SetupPairingNoGuidanceFallbackViewModel(
    application: Application,
    account: BaseProperty<Account>,
    homeApplianceDiscovery: HomeApplianceDiscovery,
    binder: BindingManager,
    moduleManager: HomeApplianceModuleManager,
    private val trackAnalyticsAction: TrackActionUC,
    private val guideNotAvailable: Boolean ,
    private val vibResult: String?,
    private val knownPseudoVib : String?,
    override var discoveryResult: HomeApplianceDiscoveryResult? ,
    private val trackingUtils: TrackingCommandBuilder
) : BaseViewModel(application), PairingDiscoveryInfo<PairingSteps> {

    /**
     * A BehaviorSubject replays the latest step to each new subscriber. It is a var because
     * observeCurrentStep swaps in a new subject after unsubscription, and startPairing hands over
     * a lambda so the handler always reads the current one.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    private val pairingHandler = PairingHandler(binder, homeApplianceDiscovery, account, moduleManager)

    /**
     * Callback when The "No Installation Guide" button was tapped
     */
    fun onNoInstallationGuideTapped() {
        // Tracking runs on every tap, before the step is chosen, so both branches are logged.
        trackAnalyticsAction.execute("Tap.NoInstallationGuide", toParameters())

        // without any known vib or pseudo vib fall back to the pairing guidance
        if(discoveryResult?.vib.isNullOrEmpty() &&
            (vib.isNullOrEmpty()) &&
            (serialNumber.isNullOrEmpty())) {
            // Example: with discoveryResult null, vibResult "" and knownPseudoVib null, all three
            // are empty and the guidance fallback is sent. If only the pseudo vib is set,
            // NO_INSTALLATION_MANUAL is sent.
            nextStepTrigger.onNext(PairingSteps.PAIRING_GUIDANCE_FALLBACK)
        } else
            nextStepTrigger.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
    }

    private fun getFallbackDescriptionRes(): Int {
        // When true, this uses the connection-method fallback text. When false, it uses the
        // no-guide hotline text, matching the title chosen in getHotlineTitleRes.
        return if (guideNotAvailable) {
            R.string.setup_connection_method_fallback_description
        } else {
            R.string.setup_pairing_noguide_hotline_description
        }
    }

    private fun getHotlinePhoneLabelRes(): Int {
        return R.string.setup_fallback_hotline_phone_label
    }

    private fun getHotlineTitleRes(): Int {
        return if (guideNotAvailable) {
            R.string.setup_connection_method_fallback_title
        } else {
            R.string.setup_pairing_noguide_hotline_title
        }
    }

    private fun getWebsiteDescriptionRes(): Int {
        return R.string.setup_pairing_noguide_website_description
    }

    private fun getWebsiteButtonLabelRes(): Int {
        return R.string.setup_pairing_noguide_website_button_label
    }

    private fun getWebsiteLabelRes(): Int {
        return R.string.setup_pairing_noguide_website_label
    }


    fun buildHotlineContactData(): HotlineContactData {
        // Arguments are positional, so their order must match the HotlineContactData constructor.
        return HotlineContactData(
            getHotlineTitleRes(),
            getWebsiteDescriptionRes(),
            getWebsiteLabelRes(),
            getWebsiteButtonLabelRes(),
            getFallbackDescriptionRes(),
            getHotlinePhoneLabelRes(),
            true
        )
    }

    fun updateDiscoveryResult(result: HomeApplianceDiscoveryResult?) {
        // The pairing handler callback reaches this too, so a new discovery changes the result of
        // the next tap check.
        discoveryResult = result
    }

    override val serialNumber: String?
        get() {
        // The pseudo vib is reported as the serial number, which lets the tap check count it as a
        // known identifier.
        return knownPseudoVib;
    }

    override val appInfo: TrackingCommandBuilder
        get() {
        return trackingUtils
    }

    override val vib: String?
        get() {
        return vibResult
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        // a fresh subject is used once the current one has been unsubscribed
        return nextStepTrigger.doOnUnsubscribe { nextStepTrigger = BehaviorSubject.create() }
    }

    fun startPairing() {
        // The current discoveryResult, possibly null, is passed as the starting point.
        pairingHandler.setup(
            createPairingHandler(
                { this.nextStepTrigger },
                { result: HomeApplianceDiscoveryResult -> this.updateDiscoveryResult(result) }
            ),
            discoveryResult
        )
    }
}
