/*
 * Section whose divider height always comes from the R.dimen.space_m resource rather than from the
 * caller; the items, visibility and view identifier pass unchanged to
 * SettingDividerItemViewModelImpl.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes
import rx.Observable

class SpacedSectionViewModel(sectionItemViewModels: List<ValueItemViewModel>,
                             isVisibleObservable: Observable<Boolean>,
                             viewIdentifier: Int) :
        SettingDividerItemViewModelImpl(sectionItemViewModels, isVisibleObservable, viewIdentifier,
        DimenAppValueRes(R.dimen.space_m))
