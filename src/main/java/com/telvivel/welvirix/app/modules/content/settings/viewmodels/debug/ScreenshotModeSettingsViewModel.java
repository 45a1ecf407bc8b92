/*
 * Builds the screenshot mode section of the content settings: a header, a switch for screenshot
 * mode, and two text items for a forename and a surname. getSettingItems constructs new item view
 * models on every call and emits them once as a single list. All three editable items use
 * properties obtained from the developer settings store, so their values are held there and not in
 * this class. Each text item also has a transparent button, and each button's action reads the
 * stored value and returns an empty stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import app.devsettings.DeveloperSettings;
import app.presence.ObservableStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

import ui.bindings.BindingManager;

public class ScreenshotModeSettingsViewModel implements ContentSettingsViewModel {

    private final ResourceHelper resources;
    private final DeveloperSettings settingsStore;
    private final BindingManager disposables = new LoggingBinder();
    /**
     * Shared list passed to every item built here; this class never inspects it.
     */
    private final List<ValueItemViewModel> widgets;

    public ScreenshotModeSettingsViewModel(
            ResourceHelper resources,
            DeveloperSettings settingsStore,
            List<ValueItemViewModel> widgets) {

        this.resources = resources;
        this.settingsStore = settingsStore;
        this.widgets = widgets;
    }

    /**
     * Text item for the screenshot mode forename. Both property arguments come from the same store
     * getter. The button label reuses the account send-button string. The click is an
     * ObservableStateSource around forenameClickAction, and the last argument is passed as null.
     */
    private EditItemViewModel buildForenameItem() {
        return new EditTextItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_screenshot_mode_forename_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                settingsStore.getScreenshotModeForeNameProperty(),
                settingsStore.getScreenshotModeForeNameProperty(),
                NewEditTextStyle.DEFAULT,
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_account_send_button_text)),
                new ObservableStateSource(this::forenameClickAction),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_screenshot_mode_forename,
                null
        );
    }

    /**
     * Switch that turns screenshot mode on or off. The title comes from string resources and there
     * is no description; its state is the store's screenshot mode property.
     */
    private SwitchItemViewModel buildActivateItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_screenshot_mode_active_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                settingsStore.getScreenshotModeProperty(),
                R.id.setting_screenshot_mode_activate_screenshot_mode
        );
    }

    /**
     * Mirrors the forename item for the surname: the surname getter supplies both property
     * arguments, and surnameClickAction sits behind the button.
     */
    private EditItemViewModel buildSurnameItem() {
        return new EditTextItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_screenshot_mode_surname_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                settingsStore.getScreenshotModeSurNameProperty(),
                settingsStore.getScreenshotModeSurNameProperty(),
                NewEditTextStyle.DEFAULT,
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_account_send_button_text)),
                new ObservableStateSource(this::surnameClickAction),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_screenshot_mode_surname,
                null
        );
    }

    private SettingItem2 buildScreenshotHeader() {
        return new HeaderItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_screenshot_mode_header_label)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    // Only reads the stored value; the button triggers nothing further.
    private Observable forenameClickAction() {
        settingsStore.getScreenshotModeForeNameProperty().get();
        // Observable.empty emits no items and completes at once, so a subscriber to the click sees
        // it finish immediately; the value read above is discarded.
        return Observable.empty();
    }

    // Only reads the stored value; the button triggers nothing further.
    private Observable surnameClickAction() {
        settingsStore.getScreenshotModeSurNameProperty().get();
        return Observable.empty();
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Items are built on each call and emitted once. The order here sets the list order:
        // header, then the switch, then forename and surname.
        return Observable.just(CollectionUtils.listOf(new SettingItem2[]{
                buildScreenshotHeader(),
                buildActivateItem(),
                buildForenameItem(),
                buildSurnameItem()
        }));
    }

    @Override
    public void shutdown() {
        // Releases any bindings the disposables manager holds once the screen no longer needs this
        // view model.
        disposables.unbindAll();
    }
}
