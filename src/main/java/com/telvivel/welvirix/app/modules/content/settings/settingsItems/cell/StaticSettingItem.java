/*
 * Toggle item that keeps ConfirmableToggleSettingItem's value subject and confirmation dialogs but
 * takes its second title, tap action and style from the caller instead of deriving them. The
 * constructor takes its arguments in a different order and passes them on in the order the parent
 * expects.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import reactive.bindings.command.Command;

import java.util.List;

public class StaticSettingItem extends ConfirmableToggleSettingItem implements ToggleSettingItem {
    /**
     * Caller-supplied values, returned unchanged by the overrides below; none is checked for null.
     */
    private final Command action;
    private final Observable<String> title;
    private final ItemStyle style;

    public StaticSettingItem(final GenericProperty<Boolean> property,
                             final ResourceHelper resources,
                             final EventBus eventBus,
                             final HomeApplianceViewModel applianceService,
                             final List<TaskFilterItem> filterItems,
                             final Command action,
                             final Observable<String> title,
                             final ItemStyle style) {
        super(filterItems, applianceService, property, resources, eventBus);
        this.action = action;
        this.title = title;
        this.style = style;
    }

    @Override
    public Observable<String> getTitle2() {
        // The same observable instance is returned on each call.
        return title;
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
