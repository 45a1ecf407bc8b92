/*
 * Setting detail contract that exposes a writable boolean property as its value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import app.properties.BaseProperty;

public interface SwitchItemViewModel extends SettingDetailViewModel {
    BaseProperty<Boolean> getValueProperty();
}
