/*
 * Shows and edits an appliance's time zone setting, chosen from the zone ids that the appliance
 * reports as available. The main constructor subscribes to four sources. The available list
 * rebuilds sorted ids and labels. Writable access fills an empty value with the device zone. Value
 * changes move selectionIndex, falling back to the device zone. selectionIndex changes write the
 * chosen id back. getCommand posts a ShowAlertViewEvent for a filterable picker, and getAction
 * re-applies the device's current zone.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowAlertViewEvent;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.FilterableValuesPickerAlertView;
import com.telvivel.welvirix.app.widgets.viewmodels.ListSelectionViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import app.events.Event2;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

import com.telvivel.welvirix.app.services.connectivity.TimeZoneChangeReceiver;
import reactive.bindings.event.EventArgs;

public class TimezoneSettingViewModel extends AbstractPropertySettingViewModel<String> implements ButtonSettingViewModel, ListSelectionViewModel {
    private static final String TIMEZONE_PICKER_TAG = "TIMEZONE_PICKER_POPUP";
    /**
     * Example through getTimezoneKey: "America/Port-au-Prince" becomes "america_port_au_prince",
     * then "timezone_america_port_au_prince"; %1s only sets a minimum width of one.
     */
    private static final String TIMEZONE_KEY_FORMAT = "timezone_%1s";
    /**
     * -1 means nothing is selected; onSelectionIndexChanged ignores it because it is out of range.
     */
    private final BaseProperty<Integer> selectionIndex = ValueProperty.create(-1);
    /**
     * Raw zone ids in label order. The list starts empty, so every contains check fails until the
     * appliance list arrives.
     */
    private final BaseProperty<List<String>> itemNames = ValueProperty.create(CollectionUtils.listOf());
    /**
     * Maps each zone id to its formatted label, built in the same pass as itemNames.
     */
    private final BaseProperty<Map<String, String>> itemLabels = new ValueProperty<>(MapUtils2.mapOf());

    /**
     * Used only to post the picker event in showPicker.
     */
    private final EventBus eventBus;

    public TimezoneSettingViewModel(List<ValueItemViewModel> rows, HomeApplianceViewModel appliance, GenericProperty<String> property, ResourceHelper resourceHelper, EventBus eventBus) {
        // Runs the main constructor with a Handler on the main looper.
        this(rows, appliance, property, resourceHelper, eventBus, new Handler(Looper.getMainLooper()));
    }

    // emits the default time zone initially and on every time zone change event
    private Observable<TimeZone> observeTimeZoneChanges() {
        // The map ignores the event and reads getDefaultTimeZone, so each emission is the device
        // zone at that moment. startWith gives combineLatest a first value without waiting for a
        // broadcast.
        return TimeZoneChangeReceiver.getTimeZoneSubject().toObservable().startWith(EventArgs.create(this, null)).map(this::timeZoneFromEvent);
    }

    private String formatTimeZone(String zoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        String timezoneKey = getTimezoneKey(zoneId);
        // Looks up a localized name by the generated key; if none is found, the key itself is
        // shown.
        String resolvedName = this.valueConverter.getStringByName(timezoneKey);
        if (resolvedName == null) {
            resolvedName = timezoneKey;
        }

        // The abbreviation is the short display name in the default locale. It is the daylight or
        // standard form depending on whether the zone is in daylight time right now, so labels
        // stored in itemLabels reflect the moment they were built.
        String abbreviation = timeZone.getDisplayName(timeZone.inDaylightTime(
                Calendar.getInstance().getTime()), TimeZone.SHORT);
        return this.valueConverter.getFormattedString(R.string.timezone_abbreviation_format, resolvedName, abbreviation);
    }

    private String getTimezoneKey(String zoneId) {
        String normalizedName = zoneId.toLowerCase(Locale.ENGLISH).replaceAll("\\/|-", "_");
        return String.format(TIMEZONE_KEY_FORMAT, normalizedName);
    }

    private Observable<Boolean> observeTimeZoneInList() {
        // Emits whether the device zone id is in itemNames, recomputed on each zone change and
        // each list update; a null list counts as not listed.
        return Observable.combineLatest(observeTimeZoneChanges(), this.itemNames.observe(), TimezoneSettingViewModel::isTimeZoneListed);
    }

    private Observable refreshTimeZone() {
        // Uses TimeZone.getDefault directly, not getDefaultTimeZone, so overriding that hook does
        // not change what the refresh applies.
        applyValue(TimeZone.getDefault().getID());
        return null;
    }

    private Observable showPicker(BaseProperty title, BaseProperty description) {
        // Marks the item as changed before the picker is shown.
        changed = true;

        // Reads the holders filled by the bindings made in getCommand, so the description must
        // already hold a value, since toString is called on it. Decline is first and accept second
        // in the button array.
        FilterableValuesPickerAlertView.Builder pickerBuilder = new FilterableValuesPickerAlertView.Builder()
                .setTitle((String) title.get())
                .setMessage(((CharSequence) description.get()).toString())
                .setButtonNames(new String[]{
                        this.valueConverter.getString(R.string.pickeralertview_decline_button),
                        this.valueConverter.getString(R.string.pickeralertview_accept_button)});

        // Passes this view model, which implements ListSelectionViewModel, together with the
        // picker tag.
        eventBus.post(new ShowAlertViewEvent(pickerBuilder, TIMEZONE_PICKER_TAG, this));
        // The command's observable completes at once without emitting.
        return Observable.empty();
    }

    private String getTimezoneLabel(String timezoneId) {
        String fallback = this.valueConverter.getString(R.string.settings_modules_timezonenotfound_label);
        List<String> names = this.itemNames.get();
        // Example: before the list arrives, any value, even a real zone id, shows the not-found
        // label because itemNames is still empty.
        return timezoneId != null && names != null && names.contains(timezoneId) ? formatTimeZone(timezoneId) : fallback;
    }

    private TimeZone timeZoneFromEvent(Object event) {
        return getDefaultTimeZone();
    }

    private void onTimeZonesAvailable(List<String> avaiable) {
        Map<String, String> labels = new HashMap<String, String>();
        // A null list is ignored, and the previous ids and labels stay.
        if (avaiable != null) {
            for (String id : avaiable) {
                if (id != null)
                    labels.put(id, formatTimeZone(id));
            }

            // The sorted copy uses ordinal String.compareTo on labels, so the order follows the
            // label text case-sensitively, not locale collation.
            List<String> names = CollectionUtils.copyList(avaiable);
            Collections.sort(names, (s1, s2) -> compareByLabel(labels, s1, s2));

            itemLabels.set(labels);
            itemNames.set(names);
        }
    }

    private void onAccessChanged(Access newValue) {
        // Called only for WRITE or READWRITE access; the Access argument itself is unused. A null
        // or empty value is filled with the device zone, but only when the list contains it.
        String currentTimezone = getValue();
        if (currentTimezone == null || currentTimezone.length() == 0) {
            String deviceTimezone = getDefaultTimeZone().getID();
            if (itemNames.get().contains(deviceTimezone)) {
                applyValue(deviceTimezone);
            }
        }
    }

    private void syncSelectionIndex(String timezone) {
        List<String> names = itemNames.get();

        // Example: with names [A, B, C], value X and device zone B, B is applied and the index
        // becomes 1. If the device zone is D instead, the value stays X and the index becomes -1.
        if (!names.contains(timezone)) {
            timezone = getDefaultTimeZone().getID();
            if (names.contains(timezone)) {
                applyValue(timezone);
            }
        }

        int newIndex = names.indexOf(timezone);
        // Setting the index only on a real change avoids re-entering onSelectionIndexChanged with
        // the same index.
        if (newIndex != selectionIndex.get()) {
            selectionIndex.set(newIndex);
        }
    }

    private void onSelectionIndexChanged(Integer integer) {
        List<String> names = itemNames.get();
        // Out-of-range values, including the initial -1, are ignored.
        if (integer >= 0 && integer < names.size()) {
            String timezone = names.get(integer);
            // Writes only a different id, so echoing back the index that syncSelectionIndex just
            // set changes nothing.
            if (!timezone.equals(getValue())) {
                applyValue(timezone);
            }
        }
    }

    private static Boolean isTimeZoneListed(TimeZone timeZone, List<String> names) {
        return names != null && names.contains(timeZone.getID());
    }

    private static int compareByLabel(Map<String, String> labels, String timezoneId1, String timezoneId2) {
        return labels.get(timezoneId1).compareTo(labels.get(timezoneId2));
    }

    private static Boolean isWritableAccess(Access access) {
        // Any other access value is filtered out before onAccessChanged runs.
        return access == Access.WRITE || access == Access.READWRITE;
    }

    @Override
    public Observable<String> getSubtitle() {
        // Caption for the second button, whose action is refreshTimeZone.
        return Observable.just(valueConverter.getString(R.string.settings_appliance_timezone_refresh_button_text));
    }

    @Override
    public Observable<List<String>> observeItemNames() {
        // Emits labels freshly formatted from each id list, in itemNames order, so a picker
        // position maps back to the id at the same index of itemNames.
        return itemNames.observe().map(this::mapToLabels);
    }

    @Override
    public Observable<Map<String, String>> observeItemLabels() {
        return itemLabels.observe();
    }

    @Override
    public BaseProperty<Integer> getSelectionIndex() {
        return selectionIndex;
    }

    @Override
    public PresenceStateSource getAction() {
        // Returns a new state source on every call, which runs refreshTimeZone when triggered.
        return new ObservableStateSource(this::refreshTimeZone);
    }

    @Override
    public SettingButtonItemViewModel.ButtonType getButtonType2() {
        return SettingButtonItemViewModel.ButtonType.TRANSPARENT;
    }

    @Override
    protected boolean isConfirmationRequired() {
        return false;
    }

    @Override
    public PresenceStateSource getCommand() {
        // Each call creates two fresh holders and adds two more bindings to bindings. The holders
        // capture the latest title and description so showPicker can read them synchronously.
        BaseProperty titleProperty = ValueProperty.create();
        bindings.subscribeBinding(getTitle(), titleProperty::set);

        BaseProperty descriptionProperty = ValueProperty.create();
        bindings.subscribeBinding(getDescription(), descriptionProperty::set);

        return new ObservableStateSource(() -> showPicker(titleProperty, descriptionProperty), isEnabled());
    }

    @Override
    public Observable<String> getTitle3() {
        // Re-evaluated on each value emission through getTimezoneLabel.
        return getValueObservable().map(this::getTimezoneLabel);
    }

    @Override
    public Observable<Integer> getIconResId2() {
        return Observable.just(R.attr.onBackgroundColor1);
    }

    @Override
    public Observable<CharSequence> getDescription() {
        return Observable.just(valueConverter.getString(R.string.settings_timezone_cell_description));
    }

    @Override
    public Observable<String> getTitle() {
        return Observable.just(valueConverter.getString(R.string.settings_timezone_cell_title));
    }

    @Override
    public Observable<Boolean> isEnabled() {
        // Writability of this property's key, as reported by the appliance; the same observable is
        // also passed to the picker command in getCommand.
        return appliance.isPropertyWritable(property.getKey());
    }

    @Override
    public Observable<String> getTitle4() {
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> getTitleResId2() {
        return Observable.just(R.style.font_status);
    }

    @Override
    public SettingButtonItemViewModel.ButtonType getButtonType() {
        return SettingButtonItemViewModel.ButtonType.ENUM;
    }

    @Override
    public Observable<Boolean> observeSecondary() {
        // True while the device zone is one of the available ids.
        return observeTimeZoneInList();
    }

    /**
     * Overridable source of the device zone, used for change events, access filling and the
     * selection fallback.
     */
    protected TimeZone getDefaultTimeZone() {
        return TimeZone.getDefault();
    }

    private List mapToLabels(List list) {
        // Raw-typed; each id goes through formatTimeZone, including the daylight check at that
        // moment.
        return CollectionUtils.map(list, this::formatTimeZone);
    }

    public TimezoneSettingViewModel(List<ValueItemViewModel> rows, HomeApplianceViewModel appliance, GenericProperty<String> property, ResourceHelper resourceHelper, EventBus eventBus, @NonNull Handler handler) {
        super(rows, appliance, property, resourceHelper, handler);
        this.eventBus = eventBus;

        // Bindings are registered in order: the available list, writable access, non-null distinct
        // values with backpressure keeping only the latest, then selectionIndex.
        bindings.subscribeBinding(appliance.getAvailableTimeZones().observe(), this::onTimeZonesAvailable);
        bindings.subscribeBinding(appliance.getPropertyAccess(property.getKey()).filter(TimezoneSettingViewModel::isWritableAccess), this::onAccessChanged);
        bindings.subscribeBinding(getValueObservable().filter(Objects::nonNull).distinctUntilChanged().onBackpressureLatest(), this::syncSelectionIndex);
        bindings.bindProperty(selectionIndex, this::onSelectionIndexChanged);
    }
}
