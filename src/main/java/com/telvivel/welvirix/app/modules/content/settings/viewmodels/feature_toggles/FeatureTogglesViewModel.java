/*
 * Provides the settings section for the feature toggle debug items. Its title, subheader and
 * description all use the same string resource. Its item list comes from a
 * FeatureToggleDebugViewModel built with toggle services fetched from Koin. The injected
 * AppFeatureFlags hides the section in app store builds.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.feature_toggles;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;
import app.toggles.ToggleSetter;
import app.toggles.ToggleStateProvider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.homeappliance.usecases.FeatureToggleListener;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug.FeatureToggleDebugViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.AppFeatureFlags;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import rx.Observable;

public class FeatureTogglesViewModel extends BaseSettingsViewModel {

    /** filter key to be used to filter settings items */
    public static final String FILTER_KEY = "SETTING_FILTER_FEATURE_TOGGLES";

    /** visibility of the settings view model */
    @NonNull
    private final AppFeatureFlags debugSettings;

    /**
     * Filter entry keyed by FILTER_KEY. It is handed to FeatureToggleDebugViewModel as its filter
     * list, together with the inherited allSettingsFilter.
     */
    private final ValueItemViewModel toggleItem;

    public FeatureTogglesViewModel(final DaoManager daoManager, final ResourceHelper resourceHelper, final DeveloperSettings appSettings, final Context context, final HubBackendStore hubBackendStore,
                                   @NonNull final AppFeatureFlags debugSettings) {
        super(daoManager, resourceHelper, appSettings, context, hubBackendStore);

        this.debugSettings = debugSettings;

        toggleItem = new ValueItemViewModel(FILTER_KEY, resourceHelper.getString(R.string.settings_debug_feature_toggle));

    }

    /**
     * Flattens the latest list from each source into one new list, in source order. Each element
     * must be a List, or the cast fails. The elements of each list are not checked against
     * SettingItem2 when they are added.
     */
    private static List<SettingItem2> mergeLists(final Object[] objects) {
        final List<SettingItem2> settings = CollectionUtils.listOf();
        for (final Object list : objects) {
            settings.addAll((List) list);
        }
        return settings;
    }

    @Override
    public Observable<String> getSubheader() {
        return Observable.just(resourceHelper.getString(R.string.settings_debug_feature_toggle));
    }

    @Override
    protected Observable<List<SettingItem2>> loadItemsSource() {
        // Each call builds a new debug view model with freshly resolved Koin dependencies.
        // combineLatest over its single source passes each emission through mergeLists, which
        // copies it into a fresh list.
        return Observable.combineLatest(Collections.singletonList(
                new FeatureToggleDebugViewModel(resourceHelper, CollectionUtils.listOf(allSettingsFilter, toggleItem), KoinJavaComponent.get(FeatureToggleChecker.class), KoinJavaComponent.get(ToggleSetter.class), KoinJavaComponent.get(FeatureToggleListener.class), KoinJavaComponent.get(ToggleStateProvider.class)).getSettingItems()), FeatureTogglesViewModel::mergeLists);
    }

    @Override
    public Observable<String> getDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_debug_feature_toggle));
    }

    @Override
    public Observable<String> getTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_debug_feature_toggle));
    }

    @Override
    public Observable<Boolean> isVisible() {
        // The flag is read once per call: the returned stream emits a single value and does not
        // follow later flag changes.
        return Observable.just(!debugSettings.isAppStoreBuild());
    }

}
