/*
 * Supplies the content for the no-manual pairing screen as a single ServiceContactViewModel,
 * assembled lazily from optional HotlineContactData, with every label resolved through
 * resourceHelper. The build helpers share one pattern: a field set in the data wins. When no data
 * is given at all, some slots fall back to default string resources while others stay null. As a
 * PairingDeviceInfo it reports no steps, and its serial number is pseudoVib rather than vib.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.content.Intent
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.createEmailIntentCommand
import com.telvivel.welvirix.app.ui2019.pairing.utils.createPhoneHotlineCommand
import com.telvivel.welvirix.app.ui2019.pairing.utils.createWebsiteHotlineCommand
import com.telvivel.welvirix.app.ui2019.pairing.utils.observeEmailHotline
import com.telvivel.welvirix.app.ui2019.pairing.utils.observePhoneNumber
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ServiceContactViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

class SetupNoInstallationManualVM(
    application: Application,
    private val resourceHelper: ResourceHelper,
    eventBus: EventBus,
    account: Account?,
    trackAnalyticsActionUC: TrackActionUC,
    hotlineContactData: HotlineContactData?,
    override val vib: String?,
    private val pseudoVib: String?,
    private val rawIntentGetter: () -> Intent
) : BaseViewModel(application), PairingDeviceInfo<PairingSteps> {

    /**
     * Built on the first getContentViewModel call, which is also the single point where
     * rawIntentGetter is invoked to create the email command. The website command exists when no
     * data is given or when the data enables it; for example, data with websiteLinkCommandEnabled
     * false leaves that slot null.
     */
    private val hotlineContentVM: ServiceContactViewModel by lazy {
        ServiceContactViewModel(
            buildHotlineTitle(hotlineContactData),
            buildWebsiteDescription(hotlineContactData),
            buildWebsiteLinkLabel(hotlineContactData),
            buildWebsiteButtonLabel(hotlineContactData),
            buildHotlineDescription(hotlineContactData),
            buildHotlinePhone(hotlineContactData),
            observePhoneNumber(account) as Observable<String>,
            observeEmailHotline(account) as Observable<String>,
            null,
            createPhoneHotlineCommand(eventBus, account, trackAnalyticsActionUC),
            createEmailIntentCommand(rawIntentGetter(), eventBus, account, trackAnalyticsActionUC),
            null,
            if (hotlineContactData == null || hotlineContactData.websiteLinkCommandEnabled) {
                createWebsiteHotlineCommand(eventBus, account, trackAnalyticsActionUC)
            } else {
                null
            }
        )
    }

    /**
     * Emits no step and completes at once, so observers never receive a current step from this
     * screen.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> = Observable.empty()

    override val serialNumber: String?
        get() = pseudoVib

    fun getContentViewModel() = hotlineContentVM

    private fun buildHotlineTitle(hotlineContactData: HotlineContactData?): Observable<String> {
        return Observable.just(
            resourceHelper.getString(
                hotlineContactData?.title
                    ?: R.string.setup_pairing_noguide_hotline_title
            )
        )
    }

    /**
     * Resolved with getSpannedById, giving a CharSequence rather than a String, unlike the other
     * labels.
     */
    private fun buildHotlineDescription(hotlineContactData: HotlineContactData?): Observable<CharSequence> {
        return Observable.just(
            resourceHelper.getSpannedById(
                hotlineContactData?.hotlineDescription
                    ?: R.string.setup_pairing_noguide_hotline_description
            )
        )
    }

    /**
     * There is no default: without data, or with data lacking a phone label, this returns null.
     */
    private fun buildHotlinePhone(hotlineContactData: HotlineContactData?): Observable<String>? {
        return hotlineContactData?.hotlinePhoneNumberLabel?.let {
            Observable.just(resourceHelper.getString(it))
        }
    }

    /**
     * Null data yields the default description, but data without a websiteDescription yields null.
     * For example, passing data that sets only a title leaves this slot null.
     */
    private fun buildWebsiteDescription(hotlineContactData: HotlineContactData?): Observable<String>? {
        return hotlineContactData?.websiteDescription?.let {
            Observable.just(resourceHelper.getString(it))
        } ?: run {
            if (hotlineContactData != null) {
                null
            } else {
                Observable.just(resourceHelper.getString(R.string.setup_pairing_noguide_website_description))
            }
        }
    }

    /**
     * Only the data can supply this label; there is no default resource.
     */
    private fun buildWebsiteLinkLabel(hotlineContactData: HotlineContactData?): Observable<String>? {
        return hotlineContactData?.websiteLinkLabel?.let {
            Observable.just(resourceHelper.getString(it))
        }
    }

    /**
     * Follows the same rule as buildWebsiteDescription: the default button label is used only when
     * no data is passed, and the result is null when the data omits it.
     */
    private fun buildWebsiteButtonLabel(hotlineContactData: HotlineContactData?): Observable<String>? {
        return hotlineContactData?.websiteLinkButtonLabel?.let {
            Observable.just(resourceHelper.getString(it))
        } ?: run {
            if (hotlineContactData != null) {
                null
            } else {
                Observable.just(resourceHelper.getString(R.string.setup_pairing_noguide_website_button_label))
            }
        }
    }
}
