/*
 * Declares the one operation that builds the filter saturation setting rows, an RxJava Observable
 * list made from developer settings and an ApplianceModel that may be null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import rx.Observable

interface FilterSaturationSettingsItemsViewModelFactory {
    fun createSettingsItems(
        userSettings: DeveloperSettings,
        homeApplianceModel: ApplianceModel?
    ): Observable<List<SettingItem2>>
}
