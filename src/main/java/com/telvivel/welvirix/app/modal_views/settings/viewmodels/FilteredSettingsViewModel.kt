/*
 * Supplies a settings panel view model where almost every state stream is a fixed single-value
 * Observable. Only the item list changes: it comes from the injected stream after
 * SettingsFilters.filterEnabled runs on it. The button, title and enabled values never change
 * after construction, so subscribers get one emission each.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels

import android.content.Context
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.SettingsFilters
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable

/**
 * Takes the list stream from its creator rather than building items itself, so what the panel
 * shows depends entirely on that stream.
 */
class FilteredSettingsViewModel(
    context: Context,
    resourceHelper: ResourceHelper,
    private val filteredSettingItemViewModels: Observable<MutableList<SettingItem2>>,
) : BaseSettingsViewModel(context, resourceHelper) {

    override fun isRightEnabled(): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun observeVisible(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun observeSingleView(): Observable<Boolean> {
        return Observable.just(false)
    }

    /**
     * Emits a single null, so any subscriber to the title, left button text or side texts must
     * handle null values.
     */
    override fun getTitleText(): Observable<StringAppValue> {
        return Observable.just(null)
    }

    override fun getLeftButtonText(): Observable<StringAppValue> {
        return Observable.just(null)
    }

    override fun getRightButtonText(): Observable<StringAppValue> {
        // The right button is the only control given a label, taken from a string resource.
        return Observable.just(StringAppValueRes(R.string.hood_setting_quick_action_title))
    }

    override fun getLeftText(): Observable<StringAppValue> {
        return Observable.just(null)
    }

    override fun getRightText(): Observable<StringAppValue> {
        return Observable.just(null)
    }

    override fun computeLeftEnabled(): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun computeRightEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun observeLeftEnabled(): Observable<Boolean> {
        return Observable.just(false)
    }

    /**
     * Each list the injected stream emits passes through SettingsFilters.filterEnabled. The rule
     * that decides which items stay lives in that helper.
     */
    override fun createSettingItems(): Observable<MutableList<SettingItem2>> {
        return SettingsFilters.filterEnabled(filteredSettingItemViewModels)
    }

    override fun isLeftEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }
}
