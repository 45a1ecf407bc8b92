/*
 * Lets the user pick the appliance's time zone from the zones the appliance offers. The offered
 * ids are turned into localized labels and sorted by label. The stored property and a selected
 * list index are then kept in step in both directions, with equality checks stopping each side
 * from echoing the other's write. The picker dialog is posted on the event bus with this item as
 * its selection source. A secondary action writes the device's own zone and is enabled only while
 * the offered list contains it.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.connectivity.TimeZoneChangeReceiver;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.FilterableValuesAlert;
import com.telvivel.welvirix.app.widgets.viewmodel.SelectionSource;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Setting item for handling time zone values.
 */
public class TimeZoneSettingItem extends PropertyBackedSettingItem<String> implements DetailedSettingItem, SelectionSource {
    private static final String TIMEZONE_PICKER_TAG = "TIMEZONE_PICKER_POPUP";
    private static final String TIMEZONE_KEY_FORMAT = "timezone_%1s";
    /**
     * Index into timeZoneIds of the stored zone; -1 means none is selected or the stored zone is
     * not offered.
     */
    private final ObservableValue<Integer> selectedIndex = BaseObservable.create(-1);
    /**
     * Offered zone ids sorted by their labels, empty until the appliance supplies a list.
     */
    private final ObservableValue<List<String>> timeZoneIds = BaseObservable.create(CollectionUtils.listOf());
    private final ObservableValue<Map<String, String>> displayNames = new BaseObservable<>(MapUtils.mapOf());

    private final EventBus eventBus;

    public TimeZoneSettingItem(final List<TaskFilterItem> filterItems, final HomeApplianceViewModel applianceService, final GenericProperty<String> property, final ResourceHelper resources, final EventBus eventBus) {
        super(filterItems, applianceService, property, resources);
        this.eventBus = eventBus;
        // A null list is ignored, keeping the previous ids. displayNames is set before
        // timeZoneIds, so when the ids change the names map already holds their labels.
        subscriptions.bind(applianceService.getAvailableTimeZones().observe(), ids -> {
            final Map<String, String> map = new HashMap<>();
            if (ids != null) {
                for (final String timezoneId : ids) {
                    if (timezoneId != null) {
                        map.put(timezoneId, formatLabel(timezoneId));
                    }
                }
                final List<String> sorted = CollectionUtils.copyList(ids);
                // Sorts by the localized label, not by the raw id.
                Collections.sort(sorted, (a, b) -> map.get(a).compareTo(map.get(b)));
                displayNames.set(map);
                timeZoneIds.set(sorted);
            }
        });
        // Runs for non-null, changed values and again whenever the zone list changes. An unknown
        // stored zone is replaced by the device zone, but only when the appliance offers that zone.
        // Otherwise the index becomes -1.
        subscriptions.bind(Observable.combineLatest(getValueObservable().filter(s -> s != null).distinctUntilChanged(), timeZoneIds.observe(), (v, ids) -> v).onBackpressureLatest(), value -> {
            // Example: if the stored zone is not offered but the device zone Europe/Berlin is,
            // Europe/Berlin is written and its position becomes the index; if neither is offered,
            // indexOf gives -1.
            final List<String> currentIds = timeZoneIds.get();
            if (!currentIds.contains(value)) {
                value = getTimeZone().getID();
                if (currentIds.contains(value)) {
                    setValue(value);
                }
            }
            int indexOf = currentIds.indexOf(value);
            // Set only on a change, so the index subscription below does not fire again for the
            // same position.
            if (indexOf != selectedIndex.get()) {
                selectedIndex.set(indexOf);
            }
        });
        // Out-of-range indices, including -1, are ignored. An id equal to the current value is not
        // written again, which ends the round trip with the subscription above.
        subscriptions.bindProperty(selectedIndex, item -> {
            final List<String> currentIds = timeZoneIds.get();
            if (item >= 0 && item < currentIds.size()) {
                final String newValue = currentIds.get(item);
                if (!newValue.equals(getCurrentValue())) {
                    setValue(newValue);
                }
            }
        });
    }

    @Override
    public Observable<String> getSubtitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_timezone_cell_title));
    }

    @Override
    public Observable<String> getSubtitleText() {
        return Observable.just(resourceHelper.getString(R.string.settings_timezone_cell_description));
    }

    @Override
    public Observable<Boolean> isPrimaryEnabled() {
        // Enablement follows whether the property is writable, not whether a command can run.
        return appliance.isPropertyWritable(property.getKey());
    }

    @Override
    public Observable<String> getTitle2() {
        return Observable.combineLatest(getValueObservable(), timeZoneIds.observe(), (t, currentIds) -> {
            // Shows the not-found label while the value is null or not among the offered ids.
            String title = resourceHelper.getString(R.string.settings_modules_timezonenotfound_label);
            if (t != null && currentIds != null && currentIds.contains(t)) {
                title = formatLabel(t);
            }
            return title;
        });
    }

    @Override
    public Observable<String> getSubtitle2() {
        return Observable.just(resourceHelper.getString(R.string.settings_appliance_timezone_refresh_button_text));
    }

    @Override
    public Command getAction2() {
        return new ActionCommand(() -> {
            setValue(TimeZone.getDefault().getID());
            // Returns null instead of an empty observable, unlike the other actions here. It is
            // also not gated by isPrimaryEnabled.
            return null;
        });
    }

    @Override
    public Command getAction() {
        // Each call binds these two holders to the fixed subtitle texts through the shared
        // subscriptions, so the dialog reads whatever they hold when it opens.
        final ObservableValue<String> title = BaseObservable.create();
        subscriptions.bind(getSubtitle(), CaptionSetter.of(title));
        final ObservableValue<String> description = BaseObservable.create();
        subscriptions.bind(getSubtitleText(), DescriptionSetter.of(description));
        return new ActionCommand(() -> {
            final FilterableValuesAlert.FilterableValuesAlertBuilder builder = (FilterableValuesAlert.FilterableValuesAlertBuilder) new FilterableValuesAlert.FilterableValuesAlertBuilder()
                    .setTitle(title.get())
                    .setMessage(description.get())
                    .setButtonNames(new String[]{resourceHelper.getString(R.string.pickeralertview_decline_button),
                            resourceHelper.getString(R.string.pickeralertview_accept_button)});
            // The item itself goes along as the SelectionSource, together with a fixed tag.
            eventBus.post(new DialogConfig(builder, TIMEZONE_PICKER_TAG, this));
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

    @Override
    public Observable<List<String>> getOptions() {
        // Labels are rebuilt with formatLabel on every list change, in the sorted order of
        // timeZoneIds.
        return timeZoneIds.observe().map(ids -> CollectionUtils.map(ids, this::formatLabel));
    }

    @Override
    public Observable<Boolean> isSecondaryEnabled() {
        // The device-zone button is enabled only while the offered list contains the device's
        // zone.
        return observeSelectedInList();
    }

    @Override
    public Observable<Map<String, String>> getDisplayNames() {
        return displayNames.observe();
    }

    @Override
    public ObservableValue<Integer> getSelectedIndexSubject() {
        return selectedIndex;
    }

    /**
     * Overridable source of the device zone, used by the constructor's fallback and by
     * observeTimeZone; getAction2 reads TimeZone.getDefault directly instead.
     */
    protected TimeZone getTimeZone() {

        return TimeZone.getDefault();
    }

    private String formatKey(final String timeZoneName) {
        // Example: America/New_York is lowercased to america/new_york, and slashes and hyphens
        // become underscores, giving timezone_america_new_york.
        return String.format(
                TIMEZONE_KEY_FORMAT,
                timeZoneName.toLowerCase(Locale.ENGLISH).replaceAll("\\/|-", "_"));
    }

    private String formatLabel(final String timeZoneName) {
        final TimeZone timeZone = TimeZone.getTimeZone(timeZoneName);
        final String labelKey = formatKey(timeZoneName);
        // A missing resource leaves the raw key as the label. TimeZone.getTimeZone returns GMT for
        // an unknown id, so the abbreviation then comes from GMT.
        String label = resourceHelper.getStringByName(labelKey);
        if (label == null) {
            label = labelKey;
        }
        // Daylight time is checked at the current moment, so the abbreviation can change with the
        // season.
        final boolean isDST = timeZone.inDaylightTime(Calendar.getInstance().getTime());
        @SuppressWarnings("WrongConstant") final String outputAbbreviation = timeZone.getDisplayName(isDST, TimeZone.SHORT);
        return resourceHelper.getFormattedString(R.string.timezone_abbreviation_format, label, outputAbbreviation);
    }

    private Observable<TimeZone> observeTimeZone() {
        // startWith emits one event up front so combineLatest can produce a value before any
        // time-zone change arrives; each event rereads getTimeZone.
        return TimeZoneChangeReceiver.getTimeZoneSubject().toObservable().startWith(EventArgs.create(this, null)).map(v -> getTimeZone());
    }

    private Observable<Boolean> observeSelectedInList() {
        return Observable.combineLatest(observeTimeZone(), timeZoneIds.observe(),
                (tz, ids) -> {
                    // Null-safe on ids; compares the device zone's id with the offered ids.
                    return ids != null && ids.contains(tz.getID());
                });
    }
}
