/*
 * Extends the string property setting row with a second button whose title, command and type come
 * from the caller. The second title is exposed as the subtitle. The icon and the style stay fixed,
 * and no fourth title is emitted. By default the text passes validation only when it is present.
 * Because of @JvmOverloads, Java callers also get a constructor that omits textValidation and uses
 * this default.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.os.Handler
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.GenericProperty
import app.presence.PresenceStateSource
import app.properties.ReadableProperty
import rx.Observable
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validators

class SettingStringPropertyCommandItemViewModelImpl @JvmOverloads constructor(
    sectionItemViewModels: List<ValueItemViewModel>?,
    homeApplianceViewModel: HomeApplianceViewModel,
    genericProperty: GenericProperty<String>,
    resourceHelper: ResourceHelper,
    private val secondButtonTitle: Observable<String>,
    private val secondButtonCommand: PresenceStateSource,
    private val secondButtonType: SettingButtonItemViewModel.ButtonType,
    textValidation: (stringPropertyObservable: ReadableProperty<String>) -> ValidatedProperty<String> = { text ->
        ValidatedProperty.create(text, Validators.required())
    },
    handler: Handler
) : SettingStringPropertyItemViewModelImpl(
    sectionItemViewModels,
    homeApplianceViewModel,
    genericProperty,
    resourceHelper,
    textValidation,
    handler = handler
), SettingTextPropertyItemViewModel {

    // The second button's title is exposed as the subtitle stream rather than as its own title.
    override fun getSubtitle(): Observable<String> = secondButtonTitle
    override fun getAction() = secondButtonCommand

    override fun getButtonType2(): SettingButtonItemViewModel.ButtonType = secondButtonType

    // Emits a theme attribute id, not a drawable, so the receiver has to resolve it against the
    // current theme.
    override fun getIconResId2(): Observable<Int>
        = Observable.just(R.attr.onBackgroundColor1)

    // Emits a single null, so the fourth title slot stays empty.
    override fun getTitle4(): Observable<String?> = Observable.just(null)
    // Despite its name, this emits a style resource id (font_status) rather than a string
    // resource.
    override fun getTitleResId2(): Observable<Int> = Observable.just(R.style.font_status)
}
