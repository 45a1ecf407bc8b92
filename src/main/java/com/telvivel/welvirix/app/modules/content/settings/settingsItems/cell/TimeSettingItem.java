/*
 * Time-of-day appliance property shown as a formatted time, with two actions. The primary one
 * posts a time-picker event starting at the stored time, or at the current time when there is
 * none. The secondary one writes the current device time directly. Both commands are gated by
 * isPrimaryEnabled and write through setValue.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowTimePickerEvent;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Setting item for handling time values.
 */
public class TimeSettingItem extends PropertyBackedSettingItem<Time> implements DetailedSettingItem {
    private final ResourceHelper resources;
    private final EventBus eventBus;

    public TimeSettingItem(final List<TaskFilterItem> filterItems, @NonNull final HomeApplianceViewModel applianceService, @NonNull final GenericProperty<Time> property, final ResourceHelper resources, final EventBus eventBus) {
        super(filterItems, applianceService, property, resources);
        this.resources = resources;
        this.eventBus = eventBus;
    }

    @Override
    public Observable<String> getTitle2() {
        // A null value gives an empty title; otherwise the Time is loaded into a calendar and
        // formatted by resources.formatTimeOfDay.
        return getValueObservable().map(t -> {
            String title = "";
            if (t != null) {
                final Calendar calendar = new GregorianCalendar();
                calendar.setTime(t);
                title = this.resources.formatTimeOfDay(calendar, true);
            }
            return title;
        });
    }

    @Override
    public Observable<String> getSubtitle2() {
        // Label for the secondary button, fixed at call time.
        return Observable.just(resources.getString(R.string.settings_appliance_time_refresh_button_text));
    }

    @Override
    public Command getAction() {
        // A new command is built on each call.
        return new ActionCommand(() -> {
            // Start from the current time, or from the stored value if there is one
            final Calendar calendar = new GregorianCalendar();
            // The callback posted below builds an hour:minute:00 string for Time.valueOf without
            // zero padding, for example hour 7 and minute 5 become 7:5:00, so the written seconds
            // are always zero.
            Time time = property.value().get();
            if (time != null) {
                calendar.setTime(time);
            }

            // Show timepicker dialog for choosing time manually
            eventBus.post(new ShowTimePickerEvent((view, hour, minute) ->
                    setValue(Time.valueOf(String.valueOf(hour) + ':' + String.valueOf(minute) + ":00")),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    resources.is24HourFormat()));
            return Observable.empty();
        }, isPrimaryEnabled());
    }

    @Override
    public Command getAction2() {
        return new ActionCommand(() -> {
            // Writes the current device time including seconds, unlike the picker, which always
            // writes zero seconds.
            setValue(new Time(System.currentTimeMillis()));
            return Observable.empty();
        }, isPrimaryEnabled());
    }

    @Override
    public ItemStyle getStyle() {
        return ItemStyle.ENUM;
    }

    @Override
    public ItemStyle getStyle2() {
        return ItemStyle.TRANSPARENT_HC_BLUE;
    }
}
