/*
 * Backs a pairing screen by reporting button taps to analytics, emitting pairing steps and opening
 * an in-app web view. Steps pushed by onNoInstallationManualClick flow through a publish subject
 * that observers reach through observeCurrentStep. openWebGuide picks a link from the account's
 * other assets and posts a navigation event on the event bus. getHotlineContactData returns fixed
 * contact data built from string resources.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.subjects.PublishSubject

class PairingNoGuideViewModel(
    application: Application,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val account: Account?,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    override val vib: String?,
    private val pseudoVib: String?,
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {

    /**
     * Publish subject without replay, so a subscriber sees only steps emitted after it subscribes.
     */
    private val nextStepTrigger = PublishSubject.create<PairingSteps>()
    /**
     * Typed as a plain Observable so that observeCurrentStep exposes a stream without onNext.
     */
    private val nextSteps = nextStepTrigger as Observable<PairingSteps>
    /**
     * The serial number reported to PairingDeviceInfo comes from pseudoVib, not vib.
     */
    override val serialNumber: String?
        get() = pseudoVib

    /**
     * The tap is tracked first, then the step goes to whoever is subscribed at that moment.
     */
    fun onNoInstallationManualClick() {
        trackAnalyticsActionUC.execute("Tap.Button.Hotline")
        nextStepTrigger.onNext(PairingSteps.NO_INSTALLATION_MANUAL)
    }

    /**
     * Only two string resources are supplied; every other position is null or false.
     */
    fun getHotlineContactData() = HotlineContactData(
        R.string.setup_pairing_noguide_hotline_contact_us_title,
        null,
        null,
        null,
        R.string.setup_pairing_noguide_hotline_contact_us_description,
        null,
        false,
    )

    fun openWebGuide() {
        // The PairingFinder asset is preferred, and the Hotline asset is used only when it is
        // absent; a null account yields no asset.
        var otherAsset = account?.otherAssets()?.find { it.extra == "Service.WelviRix.PairingFinder.Website" }
        if (otherAsset == null)
            otherAsset = account?.otherAssets()?.find { it.extra == "Service.WelviRix.Hotline.Website" }

        // Without a matching asset, fall back to the legal disclaimer link
        val link = if (otherAsset != null) otherAsset.value else resourceHelper.getString(R.string.landingpage_legal_disclaimer_link)
        // With no link, nothing is tracked and no navigation happens; only a warning is logged.
        if (link != null) {
            trackAnalyticsActionUC.execute("Tap.Button.FindWebGuide")
            eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(link, false, true)))
        } else {
            loggerOf(this).warn("could not find proper Learn More link")
        }
    }

    /**
     * Every call returns the same shared stream.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextSteps
}
