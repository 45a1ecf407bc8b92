/*
 * Adds no members; it only groups types under SettingItem2.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

public interface SettingItemMarker extends SettingItem2 {
}
