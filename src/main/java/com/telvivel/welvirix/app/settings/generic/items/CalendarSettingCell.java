/*
 * Date-time setting cell: it shows the cell's value as a formatted date-time, opens a date picker
 * over the event bus seeded from the property, and routes the picked result into the inherited
 * changeValue.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DateArg;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class CalendarSettingCell extends BaseValueCell<Calendar> implements SettingActionItem
{
    private final EventBus eventBus;

    public CalendarSettingCell(final Context context, final HomeAppliance appliance, final HomeAppliance2 prefChangedListener, final GenericProperty<Calendar> property, UnitFormatter2 unitFormatter, final ResourceHelper resources, TrackingManager trackingManager, final EventBus eventBus)
    {
        super(context, appliance, prefChangedListener, property, unitFormatter, resources, trackingManager);
        this.eventBus = eventBus;
    }

    @Override
    public Observable<String> observeValue()
    {
        // A null value shows as an empty string rather than being formatted.
        return value.observe().map(value -> value != null ? resources.formatDateTime(value) : "");
    }

    @Override
    public void showPicker()
    {
        // Falls back to the current time when the property has no value. Otherwise a copy of the
        // property's Calendar is given the default time zone, so the property keeps its own.
        final Calendar value = property.value().get() != null ? (Calendar) property.value().get().clone() : Calendar.getInstance();
        value.setTimeZone(TimeZone.getDefault());
        // changeValue is handed over as the result callback, so the picked date goes through the
        // same path as any other value change of the base cell.
        eventBus.post(new DateArg(value, this::changeValue, null));
    }

    @Override
    public void onResume()
    {
        // Resets the displayed value to the current date and time on each resume; it sets the
        // cell's value, not the property.
        value.set( new GregorianCalendar() );
    }

    @Override
    public Drawable getIcon6()
    {
        return resources.getDrawableById(R.drawable.feature_refresh_icon);
    }

    @Override
    public boolean isClickable()
    {
        return true;
    }

    @Override
    public boolean isChecked()
    {
        return false;
    }
}
