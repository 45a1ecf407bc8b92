/*
 * Edits a Calendar-valued appliance property through two commands, reading and writing it via the
 * PropertyBackedSettingItem base. The main action posts a DateArg on the event bus that carries a
 * copy of the current value and setValue as its callback. The secondary action writes the current
 * time directly. getTitle2 shows the value as a formatted date and time, or an empty string while
 * it is null.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DateArg;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class DateTimeSettingsItem extends PropertyBackedSettingItem<Calendar> implements CalendarSettingItem {

    private final Command pickDateCommand;
    private final EventBus eventBus;
    private final Command setNowCommand;
    private final ResourceHelper resourceHelper;

    public DateTimeSettingsItem(List<TaskFilterItem> filters,
                                final HomeApplianceViewModel applianceViewModel,
                                final GenericProperty<Calendar> property,
                                final ResourceHelper resourceHelper,
                                final EventBus eventBus) {
        super(filters, applianceViewModel, property, resourceHelper);
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        // The constructor builds the command once, and it reads the property's value on each run
        // rather than at construction.
        this.pickDateCommand = new ActionCommand(
                () -> {
                    // Falls back to the current time when the property has no value. A copy of
                    // the property's calendar gets the zone, so the property keeps its own.
                    Calendar calendar = this.property.value().get() != null ? (Calendar) this.property.value().get().clone() : Calendar.getInstance();
                    // use the system time zone so every provided time is in sync
                    calendar.setTimeZone(TimeZone.getDefault());
                    // The DateArg holds setValue as its callback, so whatever handles the event
                    // writes the picked calendar back into the property.
                    eventBus.post(new DateArg(calendar, this::setValue, null));
                    return Observable.empty();
                });

        this.setNowCommand = new ActionCommand(() -> {
            // A new GregorianCalendar holds the current moment in the default time zone and
            // locale.
            setValue(new GregorianCalendar());
            return Observable.empty();
        });

    }

    @Override
    public Observable<String> getTitle2() {
        return getValueObservable().map(date -> {
            if (date != null) {
                return resourceHelper.formatDateTime(date);
            } else {
                return "";
            }
        });
    }

    @Override
    public Command getAction() {
        return pickDateCommand;
    }

    @Override
    public ActionSettingItem.ItemStyle getStyle() {
        return ActionSettingItem.ItemStyle.ENUM;
    }

    @Override
    public Observable<String> getSubtitle2() {
        return Observable.just(resourceHelper.getString(R.string.settings_appliance_time_refresh_button_text));
    }

    /**
     * The button labelled by getSubtitle2 runs this command, which overwrites the value with now
     * and posts no event.
     */
    @Override
    public Command getAction2() {
        return setNowCommand;
    }

    @Override
    public ActionSettingItem.ItemStyle getStyle2() {

        return ActionSettingItem.ItemStyle.TRANSPARENT_HC_BLUE;
    }
}
