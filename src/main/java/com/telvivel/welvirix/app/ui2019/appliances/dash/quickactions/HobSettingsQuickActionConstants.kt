/*
 * Holds the hob settings action identifier plus private keys for the hob ventilation setting and
 * the hood settings group.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object HobSettingsQuickActionConstants {
    const val hobSettingsActionId = "HOB_SETTINGS_QUICK_ACTION_ID"
    private const val ventilationSettingKey = "Cooking.Hob.Setting.Ventilation"
    private const val hoodSettingsGroupKey = "SettingsGroup.HoodSettings"
}
