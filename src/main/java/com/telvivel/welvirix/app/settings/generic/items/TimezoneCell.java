/*
 * Settings row for a time zone property, picked from the zones that the appliance description
 * lists. bind() turns that list into a map from display label to zone id, sorted by label, and
 * keeps two values in step. Choosing an index looks up the label at that position and writes the
 * matching id through changeValue(), and each new property value is mapped back to its index.
 * showPicker() posts a filterable dialog with this cell as its SelectionSource, whose options come
 * from getOptions() and whose choice lands in selectedIndex. Labels come from formatTimeZone(),
 * which joins a localized name with the zone's short abbreviation.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.FilterableValuesAlert;
import com.telvivel.welvirix.app.widgets.viewmodel.SelectionSource;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class TimezoneCell extends BaseValueCell<String> implements SettingActionItem, SelectionSource {

    private static final String TIMEZONE_POPUP_TAG = "TIMEZONE_PICKER_POPUP";
    private final EventBus eventBus;
    private final ReadOnlyValue<List<String>> timeZones;
    /**
     * -1 means no selection; bind() keeps this index aligned with the property value.
     */
    private final ObservableValue<Integer> selectedIndex = new BaseObservable<>(-1);
    /**
     * The TreeMap keeps labels in String order, and the picker options and bind() both rely on
     * that same index order.
     */
    private final ObservableValue<Map<String, String>> timeZoneMap = new BaseObservable<>(new TreeMap<String, String>());

    public TimezoneCell(Context context,
                        HomeAppliance homeAppliance,
                        HomeAppliance2 prilaBex,
                        GenericProperty<String> property,
                        UnitFormatter2 deviceUnitFormatter,
                        ResourceHelper resources,
                        TrackingManager trackingManager,
                        EventBus eventBus) {
        super(context, homeAppliance, prilaBex, property, deviceUnitFormatter, resources, trackingManager);

        this.eventBus = eventBus;

        title.set(resources.getString(R.string.settings_timezone_cell_title));
        description.set(resources.getString(R.string.settings_timezone_cell_description));

        // Read once here; bind() observes it for later list changes.
        timeZones = homeAppliance.getHomeApplianceDescription().getAvailableTimeZones();
    }

    @Override
    public void bind() {
        super.bind();
        // Rebuilds the whole map on every new zone list; a null list yields an empty map.
        disposables.bind(timeZones.observe().map(timeZone -> {
            Map<String, String> timeZoneMap = new TreeMap<>();
            if (timeZone != null) {
                for (String id : timeZone) {
                    String translatedTimezone = formatTimeZone(id);
                    if (timeZoneMap != null && !timeZoneMap.containsKey(id)) {
                        // The map is keyed by label, so two ids that produce the same label keep
                        // only the later id.
                        timeZoneMap.put(translatedTimezone, id);
                    }
                }
            }

            return (Map<String, String>) timeZoneMap;
        }), MapSetter.create(timeZoneMap));

        disposables.bind(selectedIndex.observe(), index -> {
            // A position in the sorted key set matches the option index from getOptions(), which
            // lists the same keys.
            List<String> keys = new ArrayList<>(timeZoneMap.get().keySet());
            // Out-of-range indexes, including the initial -1, are ignored.
            if(index >= 0 && keys.size() > index) {
                String selectedLabel = keys.get(index);
                String selectedId = timeZoneMap.get().get(selectedLabel);
                // This compares string contents, so an equal but distinct string does not
                // trigger changeValue.
                if(value.get() == null ? selectedId != null : !value.get().equals(selectedId)) {
                    changeValue(selectedId);
                }
            }
        });

        disposables.bind(value.observe(), timeZone -> {
            List<String> timezones = timeZones.get();
            // An unsupported zone falls back to the device's default zone
            if (timezones != null && !timezones.contains(timeZone)) {
                timeZone = TimeZone.getDefault().getID();
                // The default zone is applied only if the appliance lists it. Otherwise the value
                // is left as it is, and the default id is what gets looked up for the index below.
                if (timezones.contains(timeZone)) {
                    value.set(timeZone);
                }
            }
            // Example: labels A, B and C mapping to ids x, y and z give a value of y the index 1.
            int index = new ArrayList<>(timeZoneMap.get().values()).indexOf(timeZone);
            // The guard ensures an unchanged index is not written back into selectedIndex.
            if(selectedIndex.get() != index){
                selectedIndex.set(index);
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public Observable<Boolean> isValid() {
        // Without a property the cell always counts as valid.
        return  property != null ? super.isValid() : Observable.just(true);
    }

    @Override
    public Drawable getIcon6() {
        return null;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public Observable<List<String>> getOptions() {
        return timeZoneMap.observe().map(timeZoneList -> new ArrayList<>(timeZoneList.keySet()));
    }

    @Override
    public Observable<Map<String, String>> getDisplayNames() {
        // Emits a single null map, since the options from getOptions() are already formatted
        // labels.
        return Observable.just((Map<String, String>)null);
    }

    @Override
    public ObservableValue<Integer> getSelectedIndexSubject() {
        return selectedIndex;
    }

    @Override
    public Observable<String> observeValue() {
        return value.observe().map(timeZone -> {
            String notFound = resources.getString(R.string.settings_modules_timezonenotfound_label);
            List<String> timezones = timeZones.get();
            return timeZone == null || timezones == null || !timezones.contains(timeZone) ? notFound : formatTimeZone(timeZone);
        });
    }

    @Override
    public void showPicker() {
        // Button order is decline, then accept.
        FilterableValuesAlert.FilterableValuesAlertBuilder alertBuilder = (FilterableValuesAlert.FilterableValuesAlertBuilder) new FilterableValuesAlert.FilterableValuesAlertBuilder()
                .setTitle(title.get())
                .setMessage(description.get())
                .setButtonNames(new String[]{resources.getString(R.string.pickeralertview_decline_button), resources.getString(R.string.pickeralertview_accept_button)});

        // The cell itself is passed as the dialog's SelectionSource.
        DialogConfig config = new DialogConfig(alertBuilder, TIMEZONE_POPUP_TAG, this);

        eventBus.post(config);
    }

    private String toTimezoneKey(String id) {
        // Example: "America/New_York" becomes "timezone_america_new_york", and spaces also become
        // underscores.
        return String.format("timezone_%1s", id.toLowerCase(Locale.ENGLISH).replace("/", "_").replace(" ", "_"));
    }

    private String formatTimeZone(String id) {
        TimeZone tz = TimeZone.getTimeZone(id);
        String key = toTimezoneKey(id);
        String localizedId = resources.getStringByName(key);
        // A missing translation falls back to the key itself.
        if(localizedId == null) {
            localizedId = key;
        }

        // The short name reflects daylight time at the current moment, so the same zone can show a
        // different abbreviation at other times of year.
        String strGMT = tz.getDisplayName(tz.inDaylightTime(Calendar.getInstance().getTime()), TimeZone.SHORT);
        return resources.getFormattedString(R.string.timezone_abbreviation_format, localizedId, strGMT);
    }
}
