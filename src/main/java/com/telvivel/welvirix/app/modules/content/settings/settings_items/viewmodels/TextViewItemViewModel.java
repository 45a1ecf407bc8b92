/*
 * Detail-item contract for a text row: a text property, an alpha and a maximum width.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import app.properties.BaseProperty;

public interface TextViewItemViewModel extends SettingDetailViewModel {
    Integer getAlpha();

    Integer getMaxWidth();

    BaseProperty<String> getTextProperty();
}
