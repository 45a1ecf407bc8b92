/*
 * Builds a search setting on BasicSettingItem, forwarding the nullable section list, title, icon
 * and visibility. The supplied search listener and filter texts are exposed as given.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SearchListener
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import rx.Observable

/**
 * SettingTitleIconItemViewModelImpl passes its enabled stream in the fifth base slot, so this item
 * is fixed to enabled through Observable.just(true). The last base argument is null.
 */
class SettingSearchItemViewModelImpl(sectionItemViewModels: List<out ValueItemViewModel>?,
                                      titleObservable: Observable<String>?,
                                      iconObservable: Observable<Drawable>?,
                                      isVisibleObservable: Observable<Boolean>?,
                                      override val onSearchTextChangeListener: SearchListener,
                                      override val filterTexts: Array<String>) : BasicSettingItem(
        sectionItemViewModels,
        titleObservable,
        iconObservable,
        isVisibleObservable,
        Observable.just(true),
        null), SettingSearchItemViewModel
