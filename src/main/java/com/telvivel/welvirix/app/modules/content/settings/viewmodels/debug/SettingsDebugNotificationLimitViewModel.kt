/*
 * Shows a header and a text input, both labelled with the same string resource. The input is bound
 * to the developer settings' history notification limit property. It uses the DEFAULT text style,
 * so any text can be typed. A separate stream reports whether the current text parses as an Int.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import app.devsettings.DeveloperSettings
import app.properties.BaseProperty

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel

import rx.Observable

class SettingsDebugNotificationLimitViewModel(
        val resourceHelper: ResourceHelper,
        val userSettings: DeveloperSettings,
        val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel {

    override fun getSettingItems(): Observable<List<SettingItem2>> =
        Observable.just(listOf(
                createHeaderViewModel(),
                createNotificationLimitViewModel()
        ))

    override fun shutdown() = Unit

    private fun createHeaderViewModel() = HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_notification_limit_label)),
            Observable.just(null),
            Observable.just(true))

    private fun createNotificationLimitViewModel() = TextInputItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_notification_limit_label)),
            Observable.just(null),
            Observable.just(null),
            Observable.just(true),
            Observable.just(true),
            userSettings.historyNotificationLimitProperty,
            NewEditTextStyle.DEFAULT,
            isValidInteger(userSettings.historyNotificationLimitProperty),
            R.id.setting_history_notification_limit,
            null
    )

    /**
     * The result is recomputed on every change to the property. For example, "25" and "-3" give
     * true, while "", "2.5", "abc" and "3000000000" give false; the last one fails because it
     * overflows Int.
     */
    private fun isValidInteger(notificationLimit: BaseProperty<String>): Observable<Boolean> =
            notificationLimit.observe().map { lifeTimeString ->
                lifeTimeString.toIntOrNull() != null
            }
}
