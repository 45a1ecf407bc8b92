/*
 * Cell for a duration property in whole seconds, built on NumericValueRangeViewModel. observeValue
 * formats the cell value as hours, minutes and seconds and drops the hours part when it is zero.
 * showPicker posts a range dialog config with the current value and the inherited max, min and
 * step streams. The dialog listener sends the chosen value through changeValue and then releases
 * either of the two held subscriptions that is set.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.params.RangeDialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.DurationAlert;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

public class TimeSpanSettingViewModel extends NumericValueRangeViewModel implements SettingActionItem {

    private Subscription subscription1;
    private Subscription subscription2;
    private final EventBus eventBus;

    public TimeSpanSettingViewModel(final Context context,
                                    final HomeAppliance appliance,
                                    final HomeAppliance2 prilaBex,
                                    final GenericProperty<Number> property,
                                    final UnitFormatter2 unitFormatter,
                                    final ResourceHelper resources,
                                    final TrackingManager trackingManager,
                                    EventBus eventBus) {
        super(context, appliance, prilaBex, property, unitFormatter, resources, trackingManager);
        this.eventBus = eventBus;
    }

    @Override
    public Drawable getIcon6() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public Observable<String> observeValue() {
        return value.observe().map(v -> {
            if (v != null) {
                // The value must be an Integer here; other Number types fail the cast.
                int seconds = (Integer) v;
                int hours = seconds / 3600;
                seconds -= hours * 3600;
                int minutes = seconds / 60;
                seconds -= minutes * 60;
                // For example, 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05",
                // while 125 has zero hours and is shown as "02:05".
                return hours > 0 ?
                        resources.formatString("%1$02d:%2$02d:%3$02d", hours, minutes, seconds) :
                        resources.formatString("%1$02d:%2$02d", minutes, seconds);
            }
            return "";
        });
    }

    @Override
    public void showPicker() {
        // The title and description come from the same key lookups the base class uses for the
        // cell itself.
        DurationAlert.DurationAlertBuilder builder = (DurationAlert.DurationAlertBuilder) ((DurationAlert.DurationAlertBuilder) new DurationAlert.DurationAlertBuilder()
                .setTitle(resources.getTitle(this.property.getKey(), this.prilaBex)))
                .setMessage(resources.getDescription(this.property.getKey(), this.prilaBex));

        DurationAlert.DurationChangeListener listener = (alert, value) -> {
            changeValue(Integer.valueOf(value));

            // Each subscription is released and set to null so a later confirmation does not
            // unsubscribe it again.
            if (subscription1 != null) {
                subscription1.unsubscribe();
                subscription1 = null;
            }

            if (subscription2 != null) {
                subscription2.unsubscribe();
                subscription2 = null;
            }
        };

        Number currentValue = value.get();
        // With no current value, the dialog starts at 0.
        int current = (currentValue != null) ? currentValue.intValue() : 0;
        eventBus.post(new RangeDialogConfig(builder, current, listener, observeMax(), observeMin(), observeStepSize()));
    }

    @Override
    public void onResume() {

    }
}
