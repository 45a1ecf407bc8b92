/*
 * Describes a settings detail item that streams the selected item details, where an emitted value
 * may be null.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import rx.Observable

interface SettingSelectableItemViewModel : SettingDetailViewModel {
    val selectedItem: Observable<ItemDetailsViewModel?>
}
