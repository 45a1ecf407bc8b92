/*
 * Holds the firmware update preference options and the selected index, and saves the choice. The
 * initial selection is the position of the account's locale value among the keys all, security and
 * none, so a value matching none of them gives -1. Saving sends the chosen key to the server and
 * emits RELEASE_NOTES on the stream that observeCurrentStep exposes.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.app.Application
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable
import rx.subjects.PublishSubject

class FirmwareDownloadUpdateSettingsViewModel internal constructor(
    application: Application,
    resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val account: Account?,
    haModule: HomeApplianceController<*>?,
    private val applianceTracking: AnalyticsDataProvider?
) : BaseViewModel(application), StepState<FirmwareDownloadSteps> {

    override fun observeCurrentStep(): Observable<FirmwareDownloadSteps> = nextSteps

    private val applianceId: String? = haModule?.homePrilaBex?.getFirmware()
    private val options = mapOf(
        "all" to resourceHelper.getString(R.string.firmware_update_preferences_option1_text),
        "security" to resourceHelper.getString(R.string.firmware_update_preferences_option2_text),
        "none" to resourceHelper.getString(R.string.firmware_update_preferences_option3_text)
    )

    /**
     * mapOf keeps insertion order, so indices 0, 1 and 2 match all, security and none in both the
     * keys and the texts.
     */
    private var selectedIndex = options.keys.toList().indexOf(account?.locale())

    private val savedTrigger = PublishSubject.create<Unit>()
    /**
     * Every save emits RELEASE_NOTES; a PublishSubject does not replay, so only subscribers
     * present at the time of the save receive it.
     */
    private val nextSteps = savedTrigger.map {
        FirmwareDownloadSteps.RELEASE_NOTES
    }

    fun getApplianceId() = applianceId
    fun getOptionTexts() = options.values.toList().filterNotNull()
    fun getSelectedIndex() = selectedIndex

    fun applySelectedOption() {
        // The bounds check keeps values[selectedIndex] valid; with -1 or an index of 3 or more
        // nothing is sent and no step is emitted.
        if (selectedIndex >= 0 && options.size > selectedIndex) {
            val values = options.keys.toTypedArray()
            // Store the option on the account once the server has accepted it
            restClient.setAccountSettings("firmwareUpdatePreference", values[selectedIndex]).done {
                account?.setLocale(values[selectedIndex])
            }
            // The step is emitted as soon as the request is issued, without waiting for its done
            // callback.
            savedTrigger.onNext(Unit)
        }
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

    fun getViewModel() = applianceTracking
}
