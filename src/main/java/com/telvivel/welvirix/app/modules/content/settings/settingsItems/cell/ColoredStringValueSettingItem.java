/*
 * Detail row that shows a caller-supplied string value subject with explicit foreground and
 * background values. It forwards its title, icon, description, active and visible observables and
 * its region to DetailItem.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import rx.Observable;

import java.util.List;

public class ColoredStringValueSettingItem extends DetailItem implements StringValueItem {
    private final ResourceHelper resources;
    /**
     * Returned unchanged by getValueSubject, so writes by the caller show up in the cell.
     */
    private final ObservableValue<String> value;

    public ColoredStringValueSettingItem(final List<TaskFilterItem> filterItems,
                                         final Observable<String> title,
                                         final Observable<Drawable> icon,
                                         final Observable<String> description,
                                         final Observable<Boolean> active,
                                         final Observable<Boolean> visible,
                                         final int region,
                                         final ResourceHelper resources,
                                         ObservableValue<String> value) {
        super(filterItems, title, icon, description, active, visible, region);
        this.resources = resources;
        this.value = value;
    }

    @Override
    public ObservableValue<String> getValueSubject() {
        return value;
    }

    @Override
    public Integer getForegroundColor() {
        // Fixed value 255 for every instance, independent of the value shown.
        return 255;
    }

    @Override
    public Integer getBackgroundColor() {
        // Computed on each call by passing 160 through resources.toPixels rather than stored.
        return resources.toPixels(160);
    }
}
