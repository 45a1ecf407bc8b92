/*
 * Combines the SettingItem2 cell contract with a boolean value subject without adding members.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

public interface ToggleSettingItem extends SettingItem2, BooleanValueItem {
}
