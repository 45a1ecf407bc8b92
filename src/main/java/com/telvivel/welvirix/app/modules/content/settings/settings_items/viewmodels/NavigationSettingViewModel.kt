/*
 * Setting item that exposes its navigation command through FavoriteProgramsProvider, while
 * BasicSettingItem holds the section items, title, icon and visibility.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.presence.PresenceStateSource
import rx.Observable

/**
 * The base always gets Observable.just(true), which emits true once to each subscriber, and null
 * as its last argument.
 */
class NavigationSettingViewModel(sectionItemViewModels: List<ValueItemViewModel>?,
                                 titleObservable: Observable<String>,
                                 iconObservable: Observable<Drawable>,
                                 isVisibleObservable: Observable<Boolean>,
                                 override val navigationCommand: PresenceStateSource,
                                 viewIdentifier: Int)
    : BasicSettingItem(
        sectionItemViewModels,
        titleObservable,
        iconObservable,
        isVisibleObservable,
        Observable.just(true),
        null),
        FavoriteProgramsProvider
