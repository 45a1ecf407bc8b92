/*
 * Builds the localization debug section: a header followed by two toggles that write developer
 * flags directly, one for the feature-assets fallback and one for listing notification categories
 * that lack translations. Items are rebuilt on each getSettingItems call and emitted once as a
 * single list.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

import ui.bindings.BindingManager;

public class LocalizationDebugViewModel implements ContentSettingsViewModel {

    private final DeveloperSettings features;
    private final BindingManager bindings = new LoggingBinder();
    private final List<ValueItemViewModel> widgets;
    private final ResourceHelper resources;

    public LocalizationDebugViewModel(ResourceHelper resources, DeveloperSettings features, List<ValueItemViewModel> widgets) {
        this.resources = resources;
        this.features = features;
        this.widgets = widgets;
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // List order is the display order: header, assets toggle, then the unlocalized-categories
        // toggle.
        List<SettingItem2> settingsList = CollectionUtils.listOf(
                buildLocalizationItem(),
                buildAssetsItem(),
                buildUnlocalizedCategoriesItem()
        );


        return Observable.just(settingsList);
    }

    private SettingItem2 buildLocalizationItem() {
        return new HeaderItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_localization_label)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    /**
     * Toggle bound straight to the developer flag's property, so the switch reads from and writes
     * to the flag with no extra code here.
     */
    private SwitchItemViewModel buildAssetsItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_feature_assets_label)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_debug_feature_assets_description)),
                Observable.just(true),
                Observable.just(true),
                features.getTalsaLiaFallbackDisabledProperty(),
                R.id.setting_localization_disable_feature_assets_fallback);
    }

    /**
     * Title and description are literal English strings rather than string resources, so they are
     * not translated.
     */
    private SwitchItemViewModel buildUnlocalizedCategoriesItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just("Show unlocalized notification categories"),
                Observable.just(null),
                Observable.just("For content-testing purposes: Also show notification categories that do not have a translation yet."),
                Observable.just(true),
                Observable.just(true),
                features.getShowUnlocalizedNotificationCategoriesProperty(),
                R.id.setting_localization_show_unlocalized_notification_categories);
    }


    /**
     * Releases any bindings held by the binder.
     */
    @Override
    public void shutdown() {
        this.bindings.unbindAll();
    }
}
