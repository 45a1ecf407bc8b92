/*
 * Builds a checkbox setting on the confirmable base from a title, enabled and visibility streams,
 * a view id and a tracking key. The checkbox state property is passed in by the caller and exposed
 * directly.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import app.properties.BaseProperty
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import rx.Observable

/**
 * Icon and description are fixed to Observable.just(null), so this item supplies neither. The
 * section item list may be null.
 */
class SettingCheckBoxItemViewModelImpl(sectionItemViewModels: List<out ValueItemViewModel>?,
                                       titleObservable: Observable<String>,
                                       enabledObservable: Observable<Boolean>,
                                       isVisibleObservable: Observable<Boolean>,
                                       override val checkBoxState: BaseProperty<Boolean>,
                                       viewIdentifier: Int,
                                       trackingKey: String?)
    : ConfirmableSettingViewModel(sectionItemViewModels, titleObservable, Observable.just(null),
        Observable.just(null), enabledObservable, isVisibleObservable, viewIdentifier, trackingKey), SettingCheckBoxItemViewModel
