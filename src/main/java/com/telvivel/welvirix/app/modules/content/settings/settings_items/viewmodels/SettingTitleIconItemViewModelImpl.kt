/*
 * Builds a title-and-icon setting on BasicSettingItem with an empty section list, visibility fixed
 * to true, the caller's enabled stream, and null as the last argument.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import rx.Observable

class SettingTitleIconItemViewModelImpl(titleObservable: Observable<String>,
                                         iconObservable: Observable<Drawable>,
                                         isEnabledObservable: Observable<Boolean>) : BasicSettingItem(
        emptyList(),
        titleObservable,
        iconObservable,
        Observable.just(true),
        isEnabledObservable,
        null), SettingTitleIconItemViewModel
