package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.properties.ValueProperty
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import rx.Observable

class SettingExpandableItemViewModelImpl(
    sectionItemViewModels: List<ValueItemViewModel>?,
    titleObservable: Observable<String>,
    iconObservable: Observable<Drawable>,
    isVisibleObservable: Observable<Boolean>,
    isEnabledObservable: Observable<Boolean>,
    private val nestedVM: SettingsItemsViewViewModel,
    @ColorInt private val backgroundColor: Int,
) : BasicSettingItem(
    sectionItemViewModels,
    titleObservable = titleObservable,
    iconObservable = iconObservable,
    isVisibleObservable = isVisibleObservable,
    enabledObservable = isEnabledObservable,
), SettingSwitchItemViewModel,
    SettingsItemsViewViewModel {

    /**
     * Starts collapsed. This same property is returned as the switch's checked state, so toggling
     * the switch expands or collapses the nested items.
     */
    private val expandedState = ValueProperty.create(false)

    override fun getCheckedState(): ValueProperty<Boolean> {
        return expandedState
    }

    override fun getSettingItems(): Observable<List<SettingItem>> {
        // nested items are only shown while expanded
        return getCheckedState().observe().switchMap { expanded ->
            if (expanded) {
                nestedVM.settingItems.V(1)
            } else {
                // While collapsed, subscribers get an explicit empty list rather than no emission.
                Observable.just(emptyList())
            }
        }
    }

    override val backgroundColor2: Int
        get() = backgroundColor

    override fun shutdown() {
        nestedVM.shutdown()
    }
}
