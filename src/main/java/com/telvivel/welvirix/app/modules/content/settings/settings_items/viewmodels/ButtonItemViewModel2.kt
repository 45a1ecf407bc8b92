/*
 * Settings item view model that pairs a confirmable setting with a PresenceStateSource acting as
 * its command; every other constructor argument goes unchanged to ConfirmableSettingViewModel.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.presence.PresenceStateSource
import rx.Observable

class ButtonItemViewModel2(sectionItemViewModels: List<ValueItemViewModel>?,
                                    titleObservable: Observable<String>,
                                    iconObservable: Observable<Drawable>,
                                    private val buttonCommand: PresenceStateSource,
                                    descriptionObservable: Observable<String>,
                                    enabledObservable: Observable<Boolean>,
                                    isVisibleObservable: Observable<Boolean>,
                                    viewIdentifier: Int,
                                    trackingKey: String?)
    : ConfirmableSettingViewModel(
        sectionItemViewModels,
        titleObservable,
        iconObservable,
        descriptionObservable,
        enabledObservable,
        isVisibleObservable,
        viewIdentifier,
        trackingKey
), SettingCommandItemViewModel {

    /**
     * Meets SettingCommandItemViewModel by returning the source given at construction, the same
     * instance on every call, so callers that run the command act on whatever state that source
     * holds.
     */
    override fun command(): PresenceStateSource {
        return buttonCommand
    }
}
