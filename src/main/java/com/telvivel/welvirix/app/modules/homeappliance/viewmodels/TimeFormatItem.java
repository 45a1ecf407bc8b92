/*
 * Exposes a time-valued appliance property or option to a time widget. It can be built from either
 * source. A chosen time is written back through setValue, and getEnabled reports whether the
 * device uses 24-hour time.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.text.format.DateFormat;

import com.telvivel.welvirix.app.Application;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.McpTimeModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.sql.Time;

import rx.Observable;
import rx.functions.Action1;

public class TimeFormatItem extends PropertyViewModel<Time> implements McpTimeModel {

    public TimeFormatItem(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel homeApplianceViewModel, GenericProperty<Time> property) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, property);
    }

    public TimeFormatItem(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel homeApplianceViewModel, OptionDescription option) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, option);
    }

    @Override
    public Observable<Boolean> getEnabled() {
        // The setting is read when getEnabled is called, not on subscription, so a later change to
        // the system setting does not reach the stream.
        return Observable.just(DateFormat.is24HourFormat(Application.getInstance()));
    }

    @Override
    public Action1<Time> getTimeSubject() {
        return this::setValue;
    }
}
