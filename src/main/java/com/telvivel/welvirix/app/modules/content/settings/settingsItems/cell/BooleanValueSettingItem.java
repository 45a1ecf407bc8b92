/*
 * Generic detail row that forwards its display observables to DetailItem and exposes a boolean
 * value subject supplied by the caller, with no appliance property behind it.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import rx.Observable;

import java.util.List;

public class BooleanValueSettingItem extends DetailItem implements BooleanValueItem {

    /**
     * Set once in the constructor; getValueSubject returns this same instance, so the caller and
     * the cell read and write one shared state.
     */
    private ObservableValue<Boolean> value;

    public BooleanValueSettingItem(final List<TaskFilterItem> filterItems,
                                   final Observable<String> title,
                                   final Observable<Drawable> icon,
                                   final Observable<String> description,
                                   final Observable<Boolean> active,
                                   final Observable<Boolean> visible,
                                   final ObservableValue<Boolean> value,
                                   final int region) {
        super(filterItems, title, icon, description, active, visible, region);
        this.value = value;
    }

    @Override
    public ObservableValue<Boolean> getValueSubject() {
        return value;
    }
}
