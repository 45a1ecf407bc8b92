/*
 * On/off setting row: a ConfirmableSettingViewModel that hands the supplied boolean property to
 * views through getValueProperty.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.properties.BaseProperty;

import rx.Observable;

public class ToggleItemViewModel extends ConfirmableSettingViewModel implements SwitchItemViewModel {

    /**
     * Assigned only in the constructor and not copied, so writes through this field and through
     * the caller's reference reach the same property.
     */
    private BaseProperty<Boolean> valueProperty;

    public ToggleItemViewModel(List<ValueItemViewModel> rows, Observable<String> title, Observable<Drawable> icon, Observable<String> description, Observable<Boolean> enable, Observable<Boolean> changed, BaseProperty<Boolean> value, int contentOpacity) {
        super(rows, title, icon, description, enable, changed, contentOpacity, null);
        this.valueProperty = value;
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel
    public BaseProperty<Boolean> getValueProperty() {
        return this.valueProperty;
    }
}
