/*
 * Info setting item contract for a string value subject plus foreground and background values for
 * showing it.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.property.ObservableValue;

public interface StringValueItem extends InfoSettingsItem {
    ObservableValue<String> getValueSubject();
    Integer getForegroundColor();
    Integer getBackgroundColor();

}
