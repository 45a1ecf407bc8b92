/*
 * Numeric appliance property shown as a duration in seconds. The cell title formats the value as
 * mm:ss or hh:mm:ss. Tapping posts a range dialog on the event bus, and the chosen seconds are
 * written back through setValue, with bounds and step taken from NumericSettingItem.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import com.telvivel.welvirix.app.params.RangeDialogConfig;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.DurationAlert;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import java.util.List;

public class DurationSettingItem extends NumericSettingItem implements SettingItem2 {
    private final ResourceHelper resources;

    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_MINUTE = 60;
    private final EventBus eventBus;
    /**
     * Built once in the constructor and returned by every getAction call.
     */
    private final Command action;

    public DurationSettingItem(final List<TaskFilterItem> filterItems, final HomeApplianceViewModel applianceService, final GenericProperty<Number> property, final ResourceHelper resources, final EventBus eventBus) {
        super(filterItems, applianceService, property, resources);
        this.resources = resources;
        this.eventBus = eventBus;
        // Opens a range dialog for the duration in seconds. The title and message are the
        // appliance's feature-key title and description. A null value starts the dialog at 0.
        this.action = new ActionCommand(() -> {
            final String recipeName = appliance.getFeatureKeyTitle(property.getKey());
            final String description = appliance.getFeatureKeyDescription(property.getKey());
            final DurationAlert.DurationAlertBuilder diag = (DurationAlert.DurationAlertBuilder) new DurationAlert.DurationAlertBuilder()
                    .setTitle(recipeName).setMessage(description);
            final DurationAlert.DurationChangeListener listener = (alert, seconds) -> setValue(seconds);
            Number num = super.getCurrentValue();
            int value = num != null ? num.intValue() : 0;
            // Bounds and step are read from getMax, getMin and getStepSize at tap time, so the
            // dialog opens with the limits current then.
            eventBus.post(new RangeDialogConfig(diag, value, listener, getMax(), getMin(), getStepSize()));
            return Observable.empty();
        });
    }

    @Override
    public Observable<String> getTitle2() {
        // Recomputed on every value emission; a null value gives an empty title.
        return getValueObservable().map(t -> {
            String title = "";
            if (t != null) {
                // The value must be an Integer here; any other Number type fails the cast.
                int t2 = (Integer) t;
                int hours = t2 / DurationSettingItem.SECONDS_PER_HOUR;
                // Example: 3725 seconds gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds
                // 5, shown as 01:02:05; 125 seconds has no hours and shows as 02:05.
                int minutes = (t2 - hours * SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
                int seconds = t2 - hours * SECONDS_PER_HOUR - minutes * SECONDS_PER_MINUTE;
                if (hours > 0) {
                    title = this.resources.formatString("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
                } else {
                    title = this.resources.formatString("%1$02d:%2$02d", minutes, seconds);
                }
            }
            return title;
        });
    }

    @Override
    public Command getAction() {
        return action;
    }

    @Override
    public ItemStyle getStyle() {
        return ItemStyle.ENUM;
    }
}
