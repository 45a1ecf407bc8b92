/*
 * A detail cell that adds status display to DetailItem. It passes the title, icon, subtitle,
 * enabled and visible streams and the icon resource to the superclass. It keeps the status text
 * stream, the status color stream and an active flag for the StatusDisplay getters.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class BaseStatusItem extends DetailItem implements StatusDisplay {

    private final Observable<String> text;
    private final Observable<Integer> color;
    /**
     * Fixed when the item is built and not observable, so changing the active state means building
     * a new item.
     */
    private final boolean active;

    public BaseStatusItem(List<TaskFilterItem> filterList, Observable<String> title, Observable<Drawable> icon, Observable<String> subtitle, Observable<Boolean> enabled, Observable<Boolean> visible, Observable<String> statusText, Observable<Integer> statusTextColor, int iconResourceId, boolean isActive) {
        super(filterList, title, icon, subtitle, enabled, visible, iconResourceId);
        this.text = statusText;
        this.color = statusTextColor;
        this.active = isActive;
    }

    @Override
    public Observable<String> getStatusText() {
        return text;
    }

    @Override
    public Observable<Integer> getStatusColor() {
        return color;
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
