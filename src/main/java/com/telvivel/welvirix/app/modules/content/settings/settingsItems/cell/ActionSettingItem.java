/*
 * Marker interface that adds nothing to SettingItem2; it only gives action rows their own type.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

public interface ActionSettingItem extends SettingItem2 {

}
