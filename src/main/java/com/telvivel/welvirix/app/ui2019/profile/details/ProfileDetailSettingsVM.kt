/*
 * Backs the profile detail settings screen. At construction it asks the factory once for a
 * settings model matching the chosen type and appliance identifier, then exposes that model's
 * streams. Each getter falls back to an empty or fixed observable when the factory returned null.
 * The model is shut down when this view model is cleared.
 */
package com.telvivel.welvirix.app.ui2019.profile.details

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.SettingsListViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceSectionViewModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsContentViewModelFactory
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.utils.UuidFactory
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable

class ProfileDetailSettingsVM(
    application: Application,
    settingsContentViewModelFactory: ProfileSettingsContentViewModelFactory,
    selectedSettingType: ProfileSettingsType,
    haIdentifier: String?,
    private val uuidProvider: UuidFactory = UuidFactory()
    ) : BaseViewModel(application) {

    private val settingsViewModel = settingsContentViewModelFactory
        .getSettingsContentViewModelForType(selectedSettingType, haIdentifier)

    override fun onCleared() {
        super.onCleared()
        settingsViewModel?.shutdown()
    }

    /**
     * Content items are cast to Any; with no model, the stream completes without emitting.
     */
    val contentObservable: Observable<Any>
        get() = settingsViewModel?.resultHolder?.observable?.cast(Any::class.java) ?: Observable.empty()

    /**
     * Appliance sections never show an error hint. Every other case builds a new hint on each
     * read, with a fresh random identifier.
     */
    val errorHintObservable: Observable<ActivityHintData?>
        get() = when (settingsViewModel) {
            is ApplianceSectionViewModel -> Observable.just(null)
            else -> Observable.just(
                ActivityHintData(
                    identifier = uuidProvider.randomUuid(),
                    imageDrawableAppValue = DrawableAppValueRes(R.drawable.no_content_error_graphic),
                    message = StringAppValueRes(R.string.settings_details_section_not_available_error_text)
                )
            )
        }

    /**
     * The overlay shows whenever the content is not visible, and always when there is no settings
     * model.
     */
    val isErrorOverlayVisible: Observable<Boolean>
        get() = settingsViewModel?.isVisible()?.map { !it } ?: Observable.just(true)

    val viewModel: SettingsListViewModel?
        get() = settingsViewModel

    val settingsItems: Observable<SnackBarEvent>
        get() = settingsViewModel?.observeActions() ?: Observable.empty()

    val titleObservable: Observable<String>
        get() = settingsViewModel?.title ?: Observable.just("")

}
