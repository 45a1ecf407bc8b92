/*
 * Implements the divider contract as a confirmable setting with no title, icon or description, and
 * with enabled fixed to true. Only visibility, view id and the three divider values vary per
 * instance.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValue
import rx.Observable

/**
 * With the defaults, height and color are null and parent padding is respected, so callers can
 * pass just the list, visibility and id. The class is open for subclassing.
 */
open class SettingDividerItemViewModelImpl(
        sectionItemViewModels: List<out ValueItemViewModel>,
        isVisibleObservable: Observable<Boolean>,
        viewIdentifier: Int,
        override val dividerHeight: DimenAppValue? = null,
        override val dividerColor: ColorAppValue? = null,
        override val isIgnoreParentPadding: Boolean = false
) : ConfirmableSettingViewModel(
        sectionItemViewModels,
        Observable.just(null),
        Observable.just(null),
        Observable.just(null),
        Observable.just(true),
        isVisibleObservable,
        viewIdentifier,
        null
), SettingDividerItemViewModel
