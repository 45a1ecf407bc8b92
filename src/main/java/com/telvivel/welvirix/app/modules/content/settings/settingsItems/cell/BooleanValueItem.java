/*
 * Info setting item that exposes its boolean state as an observable, settable value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.property.ObservableValue;

public interface BooleanValueItem extends InfoSettingsItem {
    ObservableValue<Boolean> getValueSubject();
}
