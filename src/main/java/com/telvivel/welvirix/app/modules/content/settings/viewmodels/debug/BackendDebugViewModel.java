/*
 * Builds the backend-connection debug section: a header, region and backend-type pickers,
 * read-only rows for the current region and notification service, a backend-indicator toggle and,
 * when a notification manager is present, the push token. Hub choices live in two properties that
 * mirror HubManager and write back to it, so a pick in a dialog and a change reported by the
 * manager meet in the same place. Subscriptions made in the constructor and in the token item are
 * all held by one binder and released together in shutdown. getSettingItems builds fresh item view
 * models on every call, each reading from these shared properties.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import app.devsettings.DeveloperSettings;
import app.presence.ObservableStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConfirmableSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDetailViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendType;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion;
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceEntry;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import ui.bindings.BindingManager;

public class BackendDebugViewModel implements ContentSettingsViewModel {

    /**
     * Holds the subscriptions made by this view model so shutdown can drop them in one call; each
     * getSettingItems call that adds the token item registers one more.
     */
    private final BindingManager bindings = new LoggingBinder();
    private final ResourceHelper resources;
    private final List<ValueItemViewModel> widgets;
    /**
     * Filled in the constructor from the enum values in declaration order, index-aligned with
     * remoteServiceEntryNames, which holds each entry's settings label.
     */
    private final List<RemoteNotificationServiceEntry> remoteServiceEntries = CollectionUtils.listOf();
    private final List<String> remoteServiceEntryNames = CollectionUtils.listOf();
    /**
     * Starts at null and is seeded from the hub in the constructor; set stores and forwards only a
     * value that differs by reference from the current one, so re-choosing the same region in the
     * dialog does not call setRegionType again.
     */
    private final BaseProperty<HubRegion.HubRegionType> regionSelection = new ValueProperty<HubRegion.HubRegionType>(null) {
        @Override
        public void set(HubRegion.HubRegionType value) {
            if (value != get()) {
                super.set(value);
                hubProvider.setRegionType(value);
            }
        }
    };
    /**
     * Latest list of selectable backend types reported by the hub; feeds the type dialog and the
     * null fallback in defaultBackendType.
     */
    private final BaseProperty<List<HubBackendType>> backendTypes = new ValueProperty<>();
    /**
     * Always stores the value but forwards it to the hub only when the hub's own type differs. The
     * constructor subscribes this setter to the hub's backend-type stream, so a value echoed back
     * from the hub finds them equal and is not written again, which avoids a set-and-observe loop.
     */
    private final BaseProperty<HubBackendType> backendTypeSelection = new ValueProperty<HubBackendType>() {
        @Override
        public void set(HubBackendType value) {
            super.set(value);
            if (hubProvider.getBackendType() != value)
                hubProvider.setBackendType(value);
        }
    };

    private final EventBus eventBus;
    private final HubBackendStore hubRepository;
    private final HubManager hubProvider;
    /**
     * Current notification service entry, seeded from the store and then kept in sync by a
     * subscription; displayed through remoteServiceEntryLabels.
     */
    private final BaseProperty<RemoteNotificationServiceEntry> remoteServiceEntry;
    private final RemoteNotificationManager remoteNotificationService;
    private final DeveloperSettings featureFlags;

    public BackendDebugViewModel(ResourceHelper resources, List<ValueItemViewModel> widgets, EventBus eventBus,
                                 HubManager hubProvider, HubBackendStore hubRepository,
                                 RemoteNotificationManager remoteNotificationService,
                                 DeveloperSettings featureFlags) {

        this.resources = resources;
        this.widgets = widgets;
        this.eventBus = eventBus;
        this.hubProvider = hubProvider;
        this.hubRepository = hubRepository;
        this.remoteNotificationService = remoteNotificationService;
        this.featureFlags = featureFlags;

        for (RemoteNotificationServiceEntry serviceEntry : RemoteNotificationServiceEntry.values()) {
            remoteServiceEntries.add(serviceEntry);
            remoteServiceEntryNames.add(serviceEntry.getSettingsLabel());
        }
        // Seeded with a synchronous snapshot so the label has a value before the store's stream
        // first emits.
        remoteServiceEntry = new ValueProperty<>(hubRepository.getNotificationEntry());

        bindings.subscribeBinding(hubRepository.observeNotificationEntry(), remoteServiceEntry::set);
        // Assigned once rather than subscribed, so region changes made elsewhere later do not
        // update regionSelection.
        regionSelection.set(hubProvider.getRegionType());
        // Keeps the selection mirrored from the hub; the setter's equality check stops this from
        // writing the same value back.
        bindings.subscribeBinding(hubProvider.observeBackendType(), backendTypeSelection::set);
        bindings.subscribeBinding(hubProvider.observeBackendTypes(), backendTypes::set);
    }

    /**
     * Enum-style button whose value text is the hub's current backend type name, recomputed each
     * time the hub's backend emits; pressing it opens the type dialog.
     */
    private SimpleButtonItemViewModel buildBackendTypeItem() {
        return new SimpleButtonItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_backend_type_label)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_debug_backend_type_description)),
                Observable.just(true),
                Observable.just(true),
                backendTypeNames(),
                new ObservableStateSource(this::bindBackendTypeDialog),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_backend_connection_select_backend_type,
                null
        );
    }

    /**
     * Builds a list dialog over backendTypes labelled by name, highlighting the current selection,
     * and routes the chosen type into backendTypeSelection, which forwards it to the hub. The
     * dialog is shown through a bus event, and the returned empty observable completes without
     * emitting right after the post.
     */
    private Observable bindBackendTypeDialog() {
        Observable<HubBackendType> backendType = backendTypeSelection.observe().map(this::defaultBackendType);
        ListControlDialogViewModel2<HubBackendType> dialog = new ListControlDialogViewModel2<>(resources, eventBus,
                Observable.just(resources.getString(R.string.settings_debug_backend_type_label)),
                Observable.just(resources.getString(R.string.settings_debug_backend_type_description)),
                backendTypes,
                HubBackendType::getName,
                backendType, backendTypeSelection::set
        );
        eventBus.post(new ShowControlDialogEvent(dialog));
        return Observable.empty();
    }

    /**
     * Maps a null selection to the first available type, e.g. with types [A, B] a null becomes A,
     * so the dialog always has a highlighted entry; this needs backendTypes to hold a non-empty
     * list at that moment.
     */
    private HubBackendType defaultBackendType(HubBackendType hubBackendType) {
        if (hubBackendType == null) {
            return backendTypes.get().get(0);
        } else {
            return hubBackendType;
        }
    }

    private SimpleButtonItemViewModel buildRegionItem() {
        return new SimpleButtonItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_backend_region_label)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_debug_backend_region_description)),
                Observable.just(true),
                Observable.just(true),
                regionNames(),
                new ObservableStateSource(this::bindRegionDialog),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_backend_connection_select_hub_region,
                null
        );
    }

    /**
     * Creates a token property from the current registration id and subscribes it to later
     * changes; the subscription joins the shared binder, so it stays active until shutdown even if
     * the item is discarded.
     */
    private SettingDetailViewModel buildRemoteNotificationTokenItem() {

        ValueProperty<String> remoteNotificationTokenProperty = ValueProperty.create(remoteNotificationService.regId.get());
        bindings.subscribeBinding(remoteNotificationService.regId.observe(), remoteNotificationTokenProperty::set);

        return new ConfirmableSettingViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_backend_remote_notification_service_token_gcm)),
                Observable.just(null),
                remoteNotificationTokenProperty.observe(),
                Observable.just(true),
                Observable.just(true),
                R.id.setting_backend_connection_pushid,
                null
        );
    }

    /**
     * Read-only row showing the hub's region type name, recomputed whenever the hub's backend
     * emits.
     */
    private SettingReadOnlyItemViewModel buildRegionMonitorItem() {
        return new SettingReadOnlyItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_backend_region_monitor_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                backendRegionNames(),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor3)),
                R.id.setting_backend_connection_current_region,
                true);
    }

    /**
     * Read-only row showing the current notification service label, or a dash when no entry is
     * set; returned through the StatusItemViewModel2 type.
     */
    private StatusItemViewModel2 buildRemoteNotificationServiceItem() {
        return new SettingReadOnlyItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_backend_remote_notification_service_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                remoteServiceEntryLabels(),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor3)),
                R.id.setting_backend_connection_remote_notification_service,
                true);
    }

    private SettingItem2 buildBackendItem() {
        return new HeaderItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_backend_label)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    /**
     * Toggle bound directly to the developer setting, so flipping it writes the flag without going
     * through this class.
     */
    private SwitchItemViewModel buildBackendIndicatorItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_backend_indicator_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                featureFlags.getBackendIndicatorProperty(),
                R.id.setting_backend_connection_show_backend_indicator
        );
    }

    /**
     * Each backend emission is mapped to the hub's current region type name; currentBackendName
     * ignores the emitted backend itself.
     */
    private Observable<String> backendRegionNames() {
        return hubProvider.observeBackend()
                .map(this::currentBackendName);
    }

    private Observable<String> regionNames() {
        return regionSelection.observe()
                .map(HubRegion.HubRegionType::getName);
    }

    /**
     * Each backend emission is mapped to the hub's current backend type name via
     * currentRegionName; the emitted backend is not read.
     */
    private Observable<String> backendTypeNames() {
        return hubProvider.observeBackend()
                .map(this::currentRegionName);
    }

    private String currentBackendName(HubBackend hubBackend) {
        return hubProvider.getRegionType().getName();
    }

    private String currentRegionName(HubBackend hubBackend) {
        return hubProvider.getBackendType().getName();
    }

    /**
     * Offers the hub's available region types as a snapshot taken when the dialog opens; the pick
     * goes through regionSelection, which calls setRegionType only when the value changed.
     */
    private Observable bindRegionDialog() {
        ListControlDialogViewModel2<HubRegion.HubRegionType> dialog = new ListControlDialogViewModel2<>(resources, eventBus,
                Observable.just(resources.getString(R.string.settings_debug_backend_region_label)),
                Observable.just(resources.getString(R.string.settings_debug_backend_region_description)),
                new ValueProperty<>(hubProvider.getAvailableRegionTypes()),
                HubRegion.HubRegionType::getName,
                regionSelection.observe(), regionSelection::set
        );
        eventBus.post(new ShowControlDialogEvent(dialog));
        return Observable.empty();
    }

    private Observable<String> remoteServiceEntryLabels() {
        return remoteServiceEntry.observe().map(BackendDebugViewModel::remoteServiceEntryName);
    }

    /**
     * Dash placeholder for a missing entry, e.g. before the store holds any entry.
     */
    private static String remoteServiceEntryName(RemoteNotificationServiceEntry entry) {
        return entry != null ? entry.getSettingsLabel() : "-";
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // List order is the display order; the token row is appended last and only when a
        // notification manager was supplied.
        List<SettingItem2> settingsList = CollectionUtils.listOf(
                buildBackendItem(),
                buildRegionItem(),
                buildRegionMonitorItem(),
                buildBackendTypeItem(),
                buildBackendIndicatorItem(),
                buildRemoteNotificationServiceItem()
        );
        if (remoteNotificationService != null)
            settingsList.add(buildRemoteNotificationTokenItem());

        return Observable.just(settingsList);
    }

    @Override
    public void shutdown() {
        bindings.unbindAll();
    }
}
