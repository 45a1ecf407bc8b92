/*
 * Builds the debug section of the content settings screen: a header followed by three on/off
 * items. Each call to getSettingItems constructs fresh item view models and emits them once as a
 * single list. The short setup item binds directly to a property from the developer settings
 * store. The other two toggles bind to anonymous BaseProperty adapters built here, which read from
 * the injected use cases and debug settings reader and expose their streams as RxJava Observables.
 * Every item receives the same widgets list.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import app.debug.settings.DebugSettingsReader;
import app.debug.settings.DebugSettingsWriter;
import app.devsettings.DeveloperSettings;
import app.properties.BaseProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.hcpurchasedate.usecases.IsPurchaseDateDebugModeUC;
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateDebugModeUC;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.utilities.extensions.FlowExtensionKt;

import java.util.List;

import rx.Observable;

import ui.bindings.BindingManager;

public class DebugSettingsViewModel implements ContentSettingsViewModel {

    private final ResourceHelper resources;
    private final DeveloperSettings settingsStore;
    private final BindingManager disposables = new LoggingBinder();
    private final IsPurchaseDateDebugModeUC purchaseDateUseCase;
    private final DebugSettingsWriter purchaseDateSetting;
    private final SetPurchaseDateDebugModeUC detergentDosingUseCase;
    private final DebugSettingsReader detergentDosingSetting;
    /**
     * Shared list handed to every item this class builds; the class only passes it on and never
     * reads or changes it itself.
     */
    private final List<ValueItemViewModel> widgets;

    /**
     * Only stores the collaborators: no item is built and nothing is subscribed until
     * getSettingItems is called. The reader parameter comes before the writer, which is the
     * reverse of the field order, so keep call sites in step with this signature.
     */
    public DebugSettingsViewModel(
            ResourceHelper resources,
            DeveloperSettings settingsStore,
            IsPurchaseDateDebugModeUC purchaseDateUseCase,
            SetPurchaseDateDebugModeUC detergentDosingUseCase,
            DebugSettingsReader detergentDosingSetting,
            DebugSettingsWriter purchaseDateSetting,
            List<ValueItemViewModel> widgets) {

        this.resources = resources;
        this.settingsStore = settingsStore;
        this.purchaseDateUseCase = purchaseDateUseCase;
        this.detergentDosingUseCase = detergentDosingUseCase;
        this.detergentDosingSetting = detergentDosingSetting;
        this.purchaseDateSetting = purchaseDateSetting;
        this.widgets = widgets;
    }

    /**
     * Toggle for the short setup checks, with its title and description taken from string
     * resources. Its state lives in the property returned by the developer settings store, so
     * reads and writes go through that store rather than through this class.
     */
    private SwitchItemViewModel buildShortSetupItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_short_setup_process_title)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_debug_short_setup_process_description)),
                Observable.just(true),
                Observable.just(true),
                settingsStore.getShortSetupChecksProperty(),
                R.id.setting_short_setup_process
        );
    }

    private SettingItem2 buildShortcutsHeader() {
        return new HeaderItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_shortcuts_label)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    /**
     * Unlike the short setup toggle, this item's title and description are literal English strings
     * rather than string resources, so they are not translated. Its state comes from a new adapter
     * that purchaseDateProperty builds on each call.
     */
    private SwitchItemViewModel buildPurchaseDateItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just("Use debug purchase date registration info"),
                Observable.just(null),
                Observable.just("Allow testing purchase date setting with simulated and test devices"),
                Observable.just(true),
                Observable.just(true),
                purchaseDateProperty(),
                R.id.setting_purchase_date_test
        );
    }

    /**
     * Also uses literal strings instead of resources. Its state comes from
     * detergentDosingProperty, which likewise builds a fresh adapter on each call.
     */
    private SwitchItemViewModel buildDetergentDosingItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just("Enable Detergent Dosing for all countries"),
                Observable.just(null),
                Observable.just("Ignore checking the Other Asset key for whether the Detergent Dosing feature is enabled."),
                Observable.just(true),
                Observable.just(true),
                detergentDosingProperty(),
                R.id.setting_allow_detergent_dosing_for_all_countries
        );
    }

    // Bridges the detergent dosing debug flag to a bindable property.
    private BaseProperty<Boolean> detergentDosingProperty() {
        // Anonymous adapter with no fields of its own, so every read goes straight to the injected
        // collaborators.
        return new BaseProperty<Boolean>() {

            @Override
            public Observable<Boolean> observe() {
                // The reader's stream is converted into an RxJava Observable by the shared Flow
                // extension, so the toggle can subscribe to changes.
                return FlowExtensionKt.asObservable(detergentDosingSetting.observeEnabled());
            }

            @Override
            public Boolean get() {
                // Synchronous snapshot for callers that need the current value immediately rather
                // than a stream.
                return detergentDosingSetting.isEnabled();
            }

            @Override
            public void set(Boolean aBoolean) {
                purchaseDateSetting.setEnabled(aBoolean);
            }
        };
    }

    // Bridges the purchase date debug mode use cases to a bindable property.
    private BaseProperty<Boolean> purchaseDateProperty() {
        return new BaseProperty<Boolean>() {

            @Override
            public Observable<Boolean> observe() {
                // The use case already returns an RxJava Observable, so unlike the other adapter
                // no conversion is needed here.
                return purchaseDateUseCase.observeDebugMode();
            }

            @Override
            public Boolean get() {
                return purchaseDateUseCase.isDebugMode();
            }

            @Override
            public void set(Boolean aBoolean) {
                detergentDosingUseCase.setDebugMode(aBoolean);
            }
        };
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // The builders run when this method is called, not on subscription, so each call creates
        // new items; Observable.just then emits that one list and completes. Array order is list
        // order: the header first, then the short setup, purchase date and detergent dosing
        // toggles.
        return Observable.just(CollectionUtils.listOf(new SettingItem2[]{
                buildShortcutsHeader(),
                buildShortSetupItem(),
                buildPurchaseDateItem(),
                buildDetergentDosingItem()
        }));
    }

    @Override
    public void shutdown() {
        // Releases whatever bindings the disposables manager holds when the screen is done with
        // this view model.
        disposables.unbindAll();
    }
}
