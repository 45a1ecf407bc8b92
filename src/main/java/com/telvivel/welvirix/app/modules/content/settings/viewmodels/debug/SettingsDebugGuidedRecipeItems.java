/*
 * Supplies the debug settings group for the guided recipe URL: a header and a text edit item tied
 * to the URL property of the given DeveloperSettings. The same property object fills both property
 * arguments of the edit item. getSettingItems emits both items once as a single list, and shutdown
 * unbinds everything held by this instance's own LoggingBinder.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import ui.bindings.BindingManager;

import app.presence.ObservableStateSource;

import rx.Observable;

public class SettingsDebugGuidedRecipeItems implements ContentSettingsViewModel {
    private DeveloperSettings developerSettings;
    /**
     * Binding manager created and owned by each instance. shutdown calls unbindAll on it, so it
     * must not be shared with another owner.
     */
    private final BindingManager bindingManager = new LoggingBinder();
    // the filters the created items are shown for
    private final List<ValueItemViewModel> filterItems;

    public SettingsDebugGuidedRecipeItems(final DeveloperSettings developerSettings, List<ValueItemViewModel> filterItems) {
        this.filterItems = filterItems;
        this.developerSettings = developerSettings;
    }

    private SettingItem2 createGuidedRecipeItem() {
        return new HeaderItemViewModel(filterItems, Observable.just("Guided Recipe"), Observable.just(null), Observable.just(true));
    }

    private EditItemViewModel createUrlItem() {
        // The state source supplies an empty observable, which completes at once without emitting.
        // The OK button therefore adds no action of its own, and the URL value is handled only
        // through the property passed below.
        final ObservableStateSource loadingStateObservable = new ObservableStateSource(() -> Observable.empty());

        EditItemViewModel editItemViewModel = new EditTextItemViewModel(filterItems,
                Observable.just("Url"),
                Observable.just(null),
                Observable.just(null), Observable.just(true),
                Observable.just(true),
                developerSettings.getGuidedRecipeUrlProperty(),
                developerSettings.getGuidedRecipeUrlProperty(),
                NewEditTextStyle.DEFAULT, Observable.just(true), Observable.just("OK"),
                loadingStateObservable,
                SettingButtonItemViewModel.ButtonType.TRANSPARENT, R.id.setting_guided_recipe_url,
                null
        );
        return editItemViewModel;
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Header first, then the URL edit item. The list is emitted once and the observable
        // completes.
        return Observable.just(listOf(
                createGuidedRecipeItem(),
                createUrlItem()
        ));
    }

    @Override
    public void shutdown() {
        // Releases every binding held by this instance's LoggingBinder. It is meant to be called
        // once, when these items are no longer shown.
        bindingManager.unbindAll();
    }
}
