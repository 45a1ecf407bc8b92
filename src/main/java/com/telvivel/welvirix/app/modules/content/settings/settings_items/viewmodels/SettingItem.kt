package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

/**
 * The name the Kotlin settings screens use for a settings row; the same type as SettingItem2, so
 * their lists are the lists that ContentSettingsViewModel.getSettingItems emits.
 */
typealias SettingItem = SettingItem2
