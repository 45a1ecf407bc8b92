/*
 * Casts a raw value to Number and passes it to setValue; a non-number throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

public final class NumberValueSetter {
    public static void setNumberValue(NumberSettingViewModel numberViewModel, Object rawValue) {
        numberViewModel.setValue((Number) rawValue);
    }
}
