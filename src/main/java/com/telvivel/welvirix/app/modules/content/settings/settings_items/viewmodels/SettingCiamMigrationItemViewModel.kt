/*
 * Describes a SettingItem2 entry that exposes one CiamMigrationCardViewModel instance for its
 * content.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.CiamMigrationCardViewModel

interface SettingCiamMigrationItemViewModel : SettingItem2 {

    val ciamMigrationCardViewModel: CiamMigrationCardViewModel

}
