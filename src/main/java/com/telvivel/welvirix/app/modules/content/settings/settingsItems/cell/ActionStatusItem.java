/*
 * A settings cell that shows a status text and color and also offers an action. The caller
 * supplies the action's label, command and style, and all the display streams are handed to
 * BaseStatusItem. Every instance is built with its active flag set to false.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

/**
 * getTitle2, getAction and getStyle return the values given to the constructor unchanged, so the
 * cell's second title is the label stream and not a derived value.
 */
public class ActionStatusItem extends BaseStatusItem implements StatusDisplayItem {
    private final Observable<String> label;
    private final Command action;
    private final ItemStyle style;

    public ActionStatusItem(List<TaskFilterItem> filterList, Observable<String> titleStream, Observable<Drawable> iconStream, Observable<String> subtitleStream, Observable<Boolean> enabledStream, Observable<Boolean> visibleStream, Observable<String> statusText, Observable<Integer> statusTextColor, Observable<String> label, Command action, ItemStyle style, int iconResourceId) {
        // The literal false becomes BaseStatusItem's active flag, so isActive on this type always
        // returns false.
        super(filterList, titleStream, iconStream, subtitleStream, enabledStream, visibleStream, statusText, statusTextColor, iconResourceId, false);
        this.label = label;
        this.action = action;
        this.style = style;
    }

    @Override
    public Observable<String> getTitle2() {
        return label;
    }

    @Override
    public Command getAction() {
        return action;
    }

    @Override
    public ItemStyle getStyle() {
        return style;
    }

}
