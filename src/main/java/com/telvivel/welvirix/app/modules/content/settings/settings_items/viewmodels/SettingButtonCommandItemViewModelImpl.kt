/*
 * Adapts the confirmable setting base to the button-command contract. Title, icon, description,
 * enabled, visibility and view id go straight to the base class. The button title and command
 * streams are exposed unchanged, with no mapping or caching.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import app.presence.PresenceStateSource
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import rx.Observable

/**
 * The last base-class argument is always null here, where the checkbox item passes its
 * trackingKey, so this item supplies no tracking key.
 */
class SettingButtonCommandItemViewModelImpl(
        sectionItemViewModels: List<ValueItemViewModel>,
        titleObservable: Observable<String>,
        iconObservable: Observable<Drawable>,
        descriptionObservable: Observable<String>,
        enabledObservable: Observable<Boolean>,
        isVisibleObservable: Observable<Boolean>,
        buttonTitleObservable: Observable<String>,
        buttonCommand: Observable<PresenceStateSource>,
        viewIdentifier: Int
): ConfirmableSettingViewModel(sectionItemViewModels, titleObservable, iconObservable, descriptionObservable, enabledObservable, isVisibleObservable, viewIdentifier, null), SettingButtonCommandItemViewModel {
    override val buttonTitle: Observable<String> = buttonTitleObservable
    override val buttonCommandObservable: Observable<PresenceStateSource> = buttonCommand

}
