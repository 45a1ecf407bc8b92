/*
 * Provides an expandable settings row that acts as a switch and also as a nested item list. Its
 * checked state is the expanded flag, and the nested view model's items are passed through only
 * while that flag is true. Shutting the row down shuts down the nested view model.
 */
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
    titleObservable,
    iconObservable,
    isVisibleObservable,
    isEnabledObservable,
    null,
), SettingSwitchItemViewModel,
    SettingsItemsViewViewModel {

    /**
     * Starts false, so the row is collapsed and exposes no nested items until it is checked.
     */
    private val expandedState = ValueProperty.create(false)

    /**
     * Returns the same property as expandedState, so toggling the switch is what expands or
     * collapses the row.
     */
    override val checkedState: ValueProperty<Boolean>
        get() = expandedState

    /**
     * switchMap drops the subscription to nestedVM.settingItems on each collapse. Expanding
     * subscribes to it again, so the nested list is re-fetched rather than cached.
     */
    override fun getSettingItems(): Observable<List<SettingItem2>> {
        // nested items are only shown while expanded
        return checkedState.observe().switchMap { expanded ->
            if (expanded) {
                nestedVM.settingItems
            } else {
                Observable.just(emptyList())
            }
        }
    }

    override fun getBackgroundColor2(): Int =
        backgroundColor

    /**
     * Forwards shutdown to the nested view model that supplies the expanded items.
     */
    override fun shutdown() {
        nestedVM.shutdown()
    }
}
