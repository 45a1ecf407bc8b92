/*
 * Builds the debug settings list for the backend connection and keeps its selectable values in
 * sync with the HubManager and BackendSelector it is given. The constructor seeds local
 * observables (hubRegion, backendType, backendTypes, notificationServiceSelection) from those
 * services and binds their change streams into them. All bindings are held in one binder.
 * getSettingItems creates cells whose text is mapped from these observables, and whose commands
 * open an EnumListDialog; the dialog writes the choice back through the same observables, whose
 * overridden set methods forward it to the HubManager. shutdown releases every binding made by the
 * constructor and by getSettingItems.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import bindings.Binder;
import reactive.bindings.command.ActionCommand;
import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingsItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StatusDisplay;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.BackendType;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.localization.settings.RegionSettings;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.remote_notifications.ServiceType;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Debug settings for the backend connection:
 * 1. Selecting the hub region
 * 2. Showing the current region
 * 3. Selecting the backend type
 * 4. Toggling the backend indicator
 * 5. Showing the remote notification service and its GCM push id
 */
public class BackendConnectionSettings implements SettingsSource
{
	private final ResourceHelper resources;
	private final EventBus eventBus;
	/**
	 * Collects the bindings made here so shutdown can release them in one call; it is filled by
	 * the constructor and again by each getSettingItems call that creates a push-id cell.
	 */
	private final Binder subscriptions = new ButtonBinder();

	private final HubManager localization;
	private final BackendSelector localeProvider;

	private final List<ServiceType> notificationServices = CollectionUtils.listOf();
	private final List<String> notificationServiceNames = CollectionUtils.listOf();
	/**
	 * Current remote notification service, seeded from the BackendSelector in the constructor and
	 * then updated by its binding; it is read only to render the service name cell.
	 */
	private final ObservableValue<ServiceType> notificationServiceSelection;

	private final List<TaskFilterItem> widgets;

	/**
	 * Selected hub region, starting as null; every set, including the one the region dialog
	 * triggers, goes through update so the HubManager sees the change.
	 */
	private final ObservableValue<RegionSettings.Region2> hubRegion = new BaseObservable(null)
	{
		@Override
		public void set(Object value)
		{
			update((RegionSettings.Region2) value);
		}

		public void update(RegionSettings.Region2 value)
		{
			// Reference comparison: setting the region already held does nothing, so observers are
			// not notified again and setRegionType is not called a second time.
			if (value != get())
			{
				super.set(value);
				localization.setRegionType(value);
			}
		}
	};
	/**
	 * Backend types offered in the type dialog, filled from the HubManager's observeBackendTypes
	 * binding in the constructor.
	 */
	private final ObservableValue<List<BackendType>> backendTypes = BaseObservable.create();
	/**
	 * Selected backend type; unlike hubRegion it always stores and notifies, and only the call to
	 * setBackendType is guarded.
	 */
	private final ObservableValue<BackendType> backendType = new BaseObservable()
	{
		@Override
		public void set(Object value)
		{
			update((BackendType) value);
		}

		public void update(BackendType value)
		{
			// Stored before the comparison, so the local value follows even when the HubManager
			// already holds it, as when the value arrives through its own observeBackendType
			// binding.
			super.set(value);
			// prevent loops if repeatedly called with same value
			if (localization.getBackendType() != value)
				localization.setBackendType(value);
		}
	};
	private final RemoteNotificationManager notificationServiceProvider;

	/**
	 * Parameter names differ from the fields they fill: localeProvider goes to the localization
	 * field, and notificationServiceSelection goes to the localeProvider field.
	 */
	public BackendConnectionSettings(ResourceHelper resources, List<TaskFilterItem> widgets, EventBus eventBus,
										HubManager localeProvider, BackendSelector notificationServiceSelection, RemoteNotificationManager notificationServiceProvider)
	{
		this.resources = resources;
		this.widgets = widgets;
		this.eventBus = eventBus;
		this.localization = localeProvider;
		this.localeProvider = notificationServiceSelection;
		this.notificationServiceProvider = notificationServiceProvider;

		// Walks ServiceType.values() in declaration order, so entry i of notificationServiceNames
		// is the display name of entry i of notificationServices.
		for (ServiceType type : ServiceType.values())
		{
			notificationServices.add(type);
			notificationServiceNames.add(type.getDisplayName());
		}
		// Must be assigned before the bind below, which wraps this observable; until then the
		// final field is still null.
		this.notificationServiceSelection = new BaseObservable<>(this.localeProvider.getNotificationService());
		// sync to or from external
		subscriptions.bind(this.localeProvider.observeNotificationService(), RemoteNotificationsSetter.create
				(this.notificationServiceSelection));
		// sync to or from external
		this.hubRegion.set(localeProvider.getRegionType());
		// Unlike hubRegion, backendType and backendTypes are not seeded by a direct read; their
		// values come from these bindings, and for backendType also from the dialog.
		subscriptions.bind(localeProvider.observeBackendType(), LocalizationSetter.create(this.backendType));
		subscriptions.bind(localeProvider.observeBackendTypes(), ListSetter.create(this.backendTypes));
	}

	@Override
	public Observable<List<SettingItemInfo>> getSettingItems()
	{
		// The six cells always appear in this order; the push-id cell is appended as a seventh
		// only when a RemoteNotificationManager was supplied, because createPushIdItem
		// dereferences it.
		List<SettingItemInfo> items = CollectionUtils.listOf(createDebugBackendItem(), createRegionItem(),
				createMonitorItem(), createBackendTypeItem(), createIndicatorItem(), createNotificationServiceItem());
		if (notificationServiceProvider != null)
		{
			items.add(createPushIdItem());
		}
		// Emits the list once; later changes reach the screen through the observables inside each
		// cell, not through a new list.
		return Observable.just(items);
	}

	@Override
	public void shutdown()
	{
		subscriptions.unsubscribeAll();
	}

	private SettingItemInfo createDebugBackendItem()
	{
		return new InfoSettingItemImpl(widgets, Observable
				.just(resources.getString(R.string.settings_debug_backend_label)), Observable
				.just((Drawable) null), Observable.just(true));
	}


	private SettingItemBase createRegionItem()
	{
		// Each execution builds a new dialog over the current hubRegion value.
		ActionCommand selectHubRegionCommand = new ActionCommand(() ->
		{
			Observable<RegionSettings.Region2> selection = hubRegion.observe();

			// Options are a snapshot of getAvailableRegionTypes taken when the dialog opens,
			// labelled by getLabel; the choice goes to the setter created around hubRegion.
			EnumListDialog dialog = new EnumListDialog<>(resources, eventBus,
					Observable.just(resources.getString(R.string.settings_debug_backend_region_label)),
					Observable.just(resources.getString(R.string.settings_debug_backend_region_description)),
					BaseObservable.create(localization.getAvailableRegionTypes()),
					RegionSettings.Region2::getLabel, selection, VersionSetter.create(hubRegion));
			// The dialog is shown by posting it wrapped in ControlDialogRef on the event bus; the
			// empty observable lets the command complete at once rather than wait for a choice.
			eventBus.post(new ControlDialogRef(dialog));
			return Observable.empty();
		});

		// The value text comes from getRegionName, so the cell follows every change of hubRegion.
		return new SettingItemBase(widgets, Observable.just(resources.getString(R.string
				.settings_debug_backend_region_label)), Observable.just((Drawable) null),
				Observable.just(resources.getString(R.string.settings_debug_backend_region_description)),
				Observable.just(true), Observable.just(true), getRegionName(),
				selectHubRegionCommand, SettingItem2.ItemStyle.ENUM, R.id
				.setting_backend_connection_select_hub_region);
	}

	/**
	 * Read-only gray3 status cell showing the region the HubManager currently reports, refreshed
	 * on each backend environment emission.
	 */
	private BaseStatusItem createMonitorItem()
	{
		return new BaseStatusItem(widgets, Observable.just(resources.getString(R.string
				.settings_debug_backend_region_monitor_label)), Observable.just((Drawable) null), Observable
				.just((String) null), Observable.just(true), Observable.just(true), getMonitorText(),
				Observable.just(resources.getColor(R.color.gray3)),
				R.id.setting_backend_connection_current_region, true);
	}

	private SettingItemBase createBackendTypeItem()
	{
		ActionCommand selectHubRegionCommand = new ActionCommand(() ->
		{
			// With backendTypes holding [A, B] and no type chosen, the dialog opens with A marked;
			// once B is chosen, B is marked.
			Observable<BackendType> selection = backendType.observe()
					.map((BackendType value) -> value == null ? backendTypes.get().get(0) : value); //prevent empty default selections where we know better

			// Receives the backendTypes observable itself, where the region dialog wraps a
			// snapshot list; the choice goes to the setter created around backendType.
			EnumListDialog dialog = new EnumListDialog<>(resources, eventBus,
					Observable.just(resources.getString(R.string.settings_debug_backend_type_label)),
					Observable.just(resources.getString(R.string.settings_debug_backend_type_description)),
					backendTypes, BackendType::getLabel, selection, LocalizationStateSetter.create(backendType));
			eventBus.post(new ControlDialogRef(dialog));
			return Observable.empty();
		});

		return new SettingItemBase(widgets, Observable.just(resources.getString(R.string
				.settings_debug_backend_type_label)), Observable.just((Drawable) null),
				Observable.just(resources.getString(R.string.settings_debug_backend_type_description)),
				Observable.just(true), Observable.just(true), getBackendTypeName(),
				selectHubRegionCommand, SettingItem2.ItemStyle.ENUM, R.id
				.setting_backend_connection_select_backend_type);
	}


	/**
	 * Toggle bound directly to the AppSettings backend indicator value, with no description line.
	 */
	private BooleanValueItem createIndicatorItem()
	{
		return new BooleanValueSettingItem(widgets, Observable.just(resources.getString(R.string
				.settings_debug_backend_indicator_label)), Observable.just((Drawable) null), Observable.just((String) null),
				Observable.just(true), Observable.just(true),
				AppSettings.getBackendIndicator(), R.id.setting_backend_connection_show_backend_indicator);
	}

	/**
	 * Read-only gray3 status cell whose text follows notificationServiceSelection.
	 */
	private StatusDisplay createNotificationServiceItem()
	{
		return new BaseStatusItem(widgets,
				Observable.just(resources.getString(R.string.settings_debug_backend_remote_notification_service_label)),
				Observable.just((Drawable) null), Observable.just((String) null), Observable.just(true), Observable.just(true),
				getNotificationServiceName(),
				Observable.just(resources.getColor(R.color.gray3)),
				R.id.setting_backend_connection_remote_notification_service, true);
	}

	private InfoSettingsItem createPushIdItem()
	{
		// Seeded with the current registration id and then bound to its stream, so the cell shows
		// a value at once and follows later changes; each call adds one more binding to
		// subscriptions.
		BaseObservable<String> pushId = BaseObservable.create(notificationServiceProvider.registrationId.get());
		//sync to or from external
		subscriptions.bind(notificationServiceProvider.registrationId.observe(), StringSetter.create(pushId));
		return new DetailItem(widgets,
				Observable.just(resources.getString(R.string.settings_debug_backend_remote_notification_service_token_gcm)),
				Observable.just((Drawable) null), pushId.observe(), Observable.just(true), Observable.just(true),
				R.id.setting_backend_connection_pushid
		);
	}

	private Observable<String> getRegionName()
	{
		return hubRegion.observe().map(hubRegion -> hubRegion.getLabel());
	}

	private Observable<String> getNotificationServiceName()
	{
		return notificationServiceSelection.observe().map(new Func1<ServiceType, String>()
		{
			@Override
			public String call(ServiceType type)
			{
				// Shows "-" while no service is selected, since the selection can be null.
				return type != null ? type.getDisplayName() : "-";
			}
		});
	}

	private Observable<String> getBackendTypeName()
	{
		// The emitted environment value is ignored; each emission triggers a fresh read of
		// getBackendType from the HubManager, so the text shows the type held at that moment.
		return localization.observeBackendEnv().map(e -> localization.getBackendType().getLabel());
	}

	private Observable<String> getMonitorText()
	{
		// Same pattern: each environment emission re-reads the HubManager's region and shows the
		// label of its inner region.
		return localization.observeBackendEnv().map(e -> localization.getRegion().getRegion().getLabel());
	}
}
