/*
 * Contract for an editable text row with a second value that syncValue fills from the primary
 * value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.property.ObservableValue;

public interface EditableSettingItem extends SettingItem2, ValueSettingItem {

	ObservableValue<String> getValue2();

	void syncValue();

}
