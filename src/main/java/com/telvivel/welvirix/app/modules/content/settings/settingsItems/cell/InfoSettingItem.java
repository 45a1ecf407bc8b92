/*
 * Marker interface that gives informational rows their own type; it adds no members to
 * SettingItemInfo.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

public interface InfoSettingItem extends SettingItemInfo {

}
