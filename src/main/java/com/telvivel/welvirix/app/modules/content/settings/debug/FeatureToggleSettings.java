/*
 * Builds the feature-toggle section of the debug page: a header row followed by one switch row per
 * registered feature, in sorted key order. The constructor copies and sorts the keys from
 * FeatureToggles.getFeatureDescriptors(). Each getSettingItems call then creates a switch for
 * every key, binding it to the ObservableValue from FeatureToggles.observeFeature and labelling it
 * with the descriptor's name and description. shutdown releases the subscriptions binder.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureDescriptor;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bindings.Binder;
import rx.Observable;
import view.binding.ButtonBinder;

public class FeatureToggleSettings implements SettingsSource {

    private final ResourceHelper resourceHelper;
    private final Binder subscriptions = new ButtonBinder();
    private final List<TaskFilterItem> filters;
    /**
     * Raw list of descriptor keys copied at construction, so features registered afterwards do not
     * get a row.
     */
    private final ArrayList featureToggleKeys;
    /**
     * Collects toggle state values in the same order as featureToggleKeys; each row reads its
     * state from here by position.
     */
    private final List<ObservableValue<Boolean>> featureToggleStates = CollectionUtils.listOf();

    public FeatureToggleSettings(final ResourceHelper resourceHelper, final List<TaskFilterItem> filters) {
        this.resourceHelper = resourceHelper;
        this.filters = filters;
        featureToggleKeys = new ArrayList(FeatureToggles.getFeatureDescriptors().keySet());
        // Sorted in the keys' natural order, which fixes the row order; for String keys "zoom" and
        // "alpha", the "alpha" row comes first.
        Collections.sort(featureToggleKeys);
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        final List<SettingItemInfo> settingItems = CollectionUtils.listOf();
        settingItems.add(createFeatureToggleHeader());
        // Header goes first, followed by all toggle rows.
        settingItems.addAll(createFeatureToggleItems());
        return Observable.just(settingItems);
    }

    @Override
    public void shutdown() {
        subscriptions.unsubscribeAll();
    }

    private SettingItemInfo createFeatureToggleHeader() {
        final Observable<String> headline = Observable.just(
                resourceHelper.getString(R.string.settings_debug_feature_toggle));
        final Observable<Drawable> description = Observable.just(null);
        return new InfoSettingItemImpl(filters, headline, description, Observable.just(true));
    }

    private List<BooleanValueItem> createFeatureToggleItems() {
        final List<BooleanValueItem> featureToggleItems = CollectionUtils.listOf();
        for (int index = 0; index < featureToggleKeys.size(); index++) {
            // toString turns the raw list element into the String lookup key used for both the
            // state and the descriptor.
            final String featureToggleKey = featureToggleKeys.get(index).toString();
            featureToggleStates.add(FeatureToggles.observeFeature(resourceHelper, featureToggleKey));
            final FeatureDescriptor descriptor = FeatureToggles.getFeatureDescriptors().get(featureToggleKey);
            // Reads back the state stored at this index, so the row's switch is bound directly to
            // that feature's observable value.
            featureToggleItems.add(new BooleanValueSettingItem(filters,
                    Observable.just(descriptor.getName()),
                    Observable.just(null),
                    Observable.just(descriptor.getDescription()),
                    Observable.just(true),
                    Observable.just(true),
                    featureToggleStates.get(index),
                    R.id.setting_feature_toggle));
        }
        return featureToggleItems;
    }
}
