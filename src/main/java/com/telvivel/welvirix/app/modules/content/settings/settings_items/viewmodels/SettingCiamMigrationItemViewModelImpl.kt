/*
 * Provides the settings row that hosts the CIAM migration card, with the row's fourth state stream
 * following whether that card currently exists.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.CiamMigrationCardViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import rx.Observable

/**
 * The fourth argument to BasicSettingItem emits true whenever observeCard emits a non-null card
 * and false on null; the second and third arguments emit a single null, and the fifth a single
 * true.
 */
class SettingCiamMigrationItemViewModelImpl(
    sectionItemViewModels: List<ValueItemViewModel>?,
    override val ciamMigrationCardViewModel: CiamMigrationCardViewModel,
) : BasicSettingItem(
    sectionItemViewModels,
    Observable.just(null),
    Observable.just(null),
    ciamMigrationCardViewModel.observeCard().map { it != null },
    Observable.just(true),
    null,
), SettingCiamMigrationItemViewModel
