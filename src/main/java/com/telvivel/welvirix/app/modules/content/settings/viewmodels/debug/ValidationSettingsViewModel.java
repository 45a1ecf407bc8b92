/*
 * Builds the option validation section of the content settings: a header and one switch bound to
 * the developer settings store's option validation property. getSettingItems creates both items on
 * each call and emits them once as a single list, with the header first. The header and the switch
 * take their title from the same string resource, so changing that resource changes both.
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

public class ValidationSettingsViewModel implements ContentSettingsViewModel {

    private final ResourceHelper resources;
    private final DeveloperSettings settingsStore;
    private final BindingManager disposables = new LoggingBinder();
    private final List<ValueItemViewModel> widgets;

    public ValidationSettingsViewModel(
            ResourceHelper resources,
            DeveloperSettings settingsStore,
            List<ValueItemViewModel> widgets) {

        this.resources = resources;
        this.settingsStore = settingsStore;
        this.widgets = widgets;
    }

    /**
     * Switch whose title and description come from string resources. Toggling it reads and writes
     * the store's option validation property instead of any state held in this class.
     */
    private SwitchItemViewModel buildValidationOption() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_option_validation_title)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_debug_option_validation_description)),
                Observable.just(true),
                Observable.just(true),
                settingsStore.getOptionValidationProperty(),
                R.id.setting_option_validation
        );
    }

    private SettingItem2 buildValidationHeader() {
        return new HeaderItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_option_validation_title)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // The builders run when this method is called, so each call returns new items. Array order
        // is list order.
        return Observable.just(CollectionUtils.listOf(new SettingItem2[]{
                buildValidationHeader(),
                buildValidationOption()
        }));
    }

    @Override
    public void shutdown() {
        // Releases whatever bindings the disposables manager holds when this view model is shut
        // down.
        disposables.unbindAll();
    }
}
