package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

/**
 * Status display that also offers an action button.
 */
public interface StatusDisplayItem extends ActionSettingItem, StatusDisplay {
    // just the combination of StatusDisplay and ActionSettingItem
}
