/*
 * Lets the user pick a hub region from the regions the HubManager reports and keeps the pick and
 * the manager in step. The selected region lives in an observable whose setter writes each new
 * instance back to the manager. After bind() runs, changes made in the manager flow back into that
 * observable. showPicker builds a picker over the cached region labels and posts it on the event
 * bus; the chosen index is applied only when the dialog closes with reason 1. observeValue turns
 * the selection into its label for the row's display text.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.localization.settings.RegionSettings;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.PickerAlertView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class HubRegionSettingsViewModel extends AbstractSettingCell implements SettingActionItem {

    /**
     * Setting this calls setRegionType on the manager only when the new instance is not the one
     * already held.
     */
    public final ObservableValue<RegionSettings.Region2> selectedRegion;

    /**
     * Filled in the same loop as regionNames, so index i in both lists refers to the same region;
     * showPicker depends on that pairing.
     */
    private final List<RegionSettings.Region2> regions = new ArrayList<>();
    private final List<String> regionNames = new ArrayList<>();

    private final EventBus eventBus;
    private final int regionSelectorId = R.id.setting_backend_connection_select_hub_region;
    private final HubManager regionSettings;

    public HubRegionSettingsViewModel(Context context, ResourceHelper resourceHelper, HubManager regionSettings, EventBus eventBus) {
        super(context, resourceHelper);

        // The raw BaseObservable's set(Object) casts to Region2, so any other value type throws
        // ClassCastException.
        selectedRegion = new BaseObservable(null) {
            @Override
            public void set(Object region) {
                setRegion((RegionSettings.Region2) region);
            }

            public void setRegion(RegionSettings.Region2 region) {
                // Identity comparison, not equals: setting the instance already held does nothing
                // and does not reach the manager.
                if (region != get()) {
                    super.set(region);
                    HubRegionSettingsViewModel.this.regionSettings.setRegionType(region);
                }
            }
        };

        this.eventBus = eventBus;

        // Must be assigned before the set call below, because setRegion reaches the manager
        // through this field.
        this.regionSettings = regionSettings;

        // The initial value is pushed back into the manager via setRegionType, because it differs
        // from the starting null.
        selectedRegion.set(this.regionSettings.getRegionType());

        // Copied once at construction; regions the manager adds or drops later do not appear in
        // the picker.
        for (RegionSettings.Region2 region : this.regionSettings.getAvailableRegionTypes()) {
            regions.add(region);
            regionNames.add(region.getLabel());
        }

    }

    /**
     * Returns the internal list itself, so callers share it with showPicker.
     */
    public List<RegionSettings.Region2> getRegions() {
        return regions;
    }

    public List<String> getRegionNames() {
        return regionNames;
    }

    @Override
    public int getLayoutId() {
        return regionSelectorId;
    }

    @Override
    public void bind() {
        super.bind();
        // Manager changes flow back into selectedRegion; the identity check in setRegion stops
        // this from calling setRegionType for a value already held.
        disposables.bind(regionSettings.observeRegionType(), selectedRegion::set);
    }

    @Override
    public Observable<String> observeValue() {
        // Expects a non-null region, since getLabel is called on each emitted value.
        return selectedRegion.observe()
                .map(region -> region.getLabel());
    }

    @Override
    public void showPicker() {
        PickerAlertView.PickerAlertViewBuilder builder = new PickerAlertView.PickerAlertViewBuilder()
                .optionList(regionNames)
                .selectedIndex(regions.indexOf(selectedRegion.get()));
        builder.setTitle(resources.getString(R.string.settings_debug_backend_region_label));
        builder.setMessage(resources.getString(R.string.settings_debug_backend_region_description));

        ButtonTapListener listener = (closeReason, dialog) -> {
            // Any other close reason leaves the selection untouched. Example: picking index 2 sets
            // regions.get(2), which then reaches setRegionType if it differs from the current
            // instance.
            if (closeReason == 1) {
                selectedRegion.set(regions.get(((PickerAlertView) dialog).getSelectedIndex()));
            }
        };

        // The dialog is not shown here; whichever subscriber handles DialogConfig on this bus
        // displays it.
        eventBus.post(new DialogConfig(builder, listener));
    }

    @Override
    public void onResume() {

    }

    /**
     * SettingsDialogButtonListItem hands this to its secondary button; together with isClickable
     * returning false, that button stays hidden for this row.
     */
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

}
