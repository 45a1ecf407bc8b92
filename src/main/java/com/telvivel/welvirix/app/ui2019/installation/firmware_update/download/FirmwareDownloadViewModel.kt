/*
 * Picks the step the firmware download flow starts on, once, when the view model is constructed,
 * and exposes it through observeCurrentStep. showStatusOnly takes precedence and selects RUNNING.
 * Otherwise the account's locale() value is looked up among the option keys "all", "security" and
 * "none": UPDATE_SETTINGS is chosen when it is not found, and RELEASE_NOTES when it is.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

/**
 * ViewModel for Firmware update flow
 */
class FirmwareDownloadViewModel(application: Application, private val account: Account?, showStatusOnly: Boolean) : BaseViewModel(application), StepState<FirmwareDownloadSteps> {
    private val optionTexts = mapOf(
            "all" to R.string.firmware_update_preferences_option1_text,
            "security" to R.string.firmware_update_preferences_option2_text,
            "none" to R.string.firmware_update_preferences_option3_text
    )

    private val steps = when {
        showStatusOnly -> FirmwareDownloadSteps.RUNNING.toObservable()
        // A null account gives a null lookup value, index -1, and so UPDATE_SETTINGS; a locale()
        // of "security" gives index 1, and so RELEASE_NOTES.
        indexOfAccountOption() < 0 -> FirmwareDownloadSteps.UPDATE_SETTINGS.toObservable()
        else -> FirmwareDownloadSteps.RELEASE_NOTES.toObservable()
    }

    /**
     * mapOf keeps insertion order, so the keys list is always "all", "security", "none" at indices
     * 0 to 2.
     */
    private fun indexOfAccountOption() = optionTexts.keys.toList().indexOf(account?.locale())

    override fun observeCurrentStep(): Observable<FirmwareDownloadSteps> = steps
}
