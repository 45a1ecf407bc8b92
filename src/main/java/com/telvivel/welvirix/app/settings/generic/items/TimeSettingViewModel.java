/*
 * Cell for a time-of-day appliance property. observeValue shows the cell value as a formatted time
 * of day, or an empty string when it is null. showPicker posts a time picker event seeded with the
 * property's time, or the current time if there is none, and sends the picked hour and minute to
 * the appliance through changeValue. onResume writes the current time into value. BaseValueCell
 * forwards that to the appliance only when connected and when it differs from the property's
 * value; otherwise it is kept locally.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowTimePickerEvent;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class TimeSettingViewModel extends BaseValueCell<Time> implements SettingActionItem {

    private final EventBus eventBus;

    public TimeSettingViewModel(final Context context, final HomeAppliance appliance, final HomeAppliance2 prilaBex, final GenericProperty<Time> property, final UnitFormatter unitFormatter, final ResourceHelper resources, final TrackingManager trackingManager, final EventBus eventBus) {
        super(context, appliance, prilaBex, property, unitFormatter, resources, trackingManager);
        this.eventBus = eventBus;
    }


    @Override
    public Observable<String> observeValue() {
        return value.observe().map(time -> {
            if (time != null) {
                Calendar c = new GregorianCalendar();
                c.setTime(time);
                return resources.formatTimeOfDay(c, true);
            } else {
                return "";
            }
        });
    }

    @Override
    public void showPicker() {
        // Falls back to the current time when the property has no value.
        final Calendar now = new GregorianCalendar();
        final Time timeValue = property.value().get();
        if (timeValue != null) {
            now.setTime(timeValue);
        }

        eventBus.post(new ShowTimePickerEvent((picker, hourOfDay, minute) -> {
            // Seconds are always zero; for example, hour 9 and minute 5 build the string "9:5:00"
            // before parsing.
            changeValue(Time.valueOf(String.valueOf(hourOfDay) + ":" + String.valueOf(minute) + ":00"));
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)));
    }

    @Override
    public void onResume() {
        value.set(new Time(System.currentTimeMillis()));
    }

    @Override
    public Drawable getIcon6() {
        return resources.getDrawableById(R.drawable.feature_refresh_icon);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isChecked() {
        return false;
    }
}
