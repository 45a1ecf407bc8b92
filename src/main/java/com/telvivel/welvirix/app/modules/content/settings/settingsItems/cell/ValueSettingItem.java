/*
 * Contract for a text-valued row: the editable value, its keyboard type, writability and display
 * text streams, and a Signal that EditableSettingItemImpl fires on each command execution.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.event.Signal;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.widgets.KeyboardType;

import rx.Observable;

public interface ValueSettingItem extends InfoSettingsItem {

	ObservableValue<String> getValue();

	KeyboardType getValueSource();

	Observable<Boolean> getWritable();

	Observable<String> getDisplayText();

	Signal getSubscriptions();
}
