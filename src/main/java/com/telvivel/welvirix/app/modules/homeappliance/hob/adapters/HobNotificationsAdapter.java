/*
 * Builds the hob notification streams for the appliance detail. Each private stream maps a
 * property, the chosen program, the support flag or the power state to a notification, or to null
 * when its condition fails. getNotificationObservables joins them in a fixed order with streams
 * inherited from the base provider. ObserveApplianceSupportUC and AppliancePowerState are injected
 * lazily from Koin. The power state is resolved with the appliance identifier, and
 * ZoneAvailability is looked up each time a zone-dependent stream is built.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.homeappliance.usecases.ObserveApplianceSupportUC;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.homeappliance.usecases.ZoneAvailability;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.powerstate.AppliancePowerState;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import rx.Observable;

public class HobNotificationsAdapter extends HomeApplianceNotificationProvider2<HobViewModel> {

	/**
	 * Resolved from Koin on first getValue, which happens when noZoneObservable builds its stream.
	 */
	private final Lazy<ObserveApplianceSupportUC> homeApplianceUseCase = KoinJavaComponent.inject(ObserveApplianceSupportUC.class);
	/**
	 * Assigned in both full constructors; the two-argument constructor reaches it through the
	 * three-argument one.
	 */
	private final Lazy<AppliancePowerState> powerStateModel;

	public HobNotificationsAdapter(ResourceHelper resourceHelper, HobViewModel viewModel) {
		// Uses a new default NotificationActionUris as the URI builder.
		this(resourceHelper, viewModel, new NotificationActionUris());
	}

	/**
	 * JoinZone is observed only on hobs with cooking zones. Other hobs get the fixed
	 * Observable.just(null) stream instead.
	 */
	private Observable<AppNotification> joinZoneObservable() {
		// Zone availability is checked once, when the stream is built; a later change in zones
		// does not switch this stream.
		if (KoinJavaComponent.<ZoneAvailability>get(ZoneAvailability.class).hasZones(viewModel.getHomeApplianceIdentifier())) {
			return viewModel
					.propertyHasValue("Cooking.Hob.Option.JoinZone", true)
					.map(this::joinZoneNotification);
		} else {
			return Observable.just(null);
		}
	}

	/**
	 * Both null and false give null, so only a true value produces the join-zone notice.
	 */
	private AppNotification joinZoneNotification(Boolean joinZoneActive) {
		return Boolean.TRUE.equals(joinZoneActive)
				? createNotification(
				"NOTIFICATION_HOB_DETAIL_JOIN_ZONE_DEMO_MODE",
				resourceHelper.getString(R.string.hint_hob_demomode_joinzone_title),
				resourceHelper.getString(R.string.hint_hob_demomode_joinzone_message),
				NotificationLevel.INFO,
				CollectionUtils.listOf()
		)
				: null;
	}

	// Koin parameters for resolving the power state of this appliance
	private org.koin.core.parameter.ParametersHolder createPowerStateModel() {
		// Passes the appliance identifier as the only Koin parameter, so the power state resolved
		// is the one for this appliance. It runs when powerStateModel is first read.
		return org.koin.core.parameter.ParametersHolderKt.parametersOf(viewModel.getHomeApplianceIdentifier());
	}

	/**
	 * The value is unboxed, so a null emission would throw. For example, support true becomes
	 * false and gives no notice, while support false becomes true and shows the "place cookware"
	 * notice.
	 */
	private static Boolean negate(Boolean val) {
		return !val;
	}

	private AppNotification noZoneNotification(Boolean noZoneAvailable) {
		return Boolean.TRUE.equals(noZoneAvailable)
				? createNotification(
				"NOTIFICATION_HOB_DETAIL_NO_ZONE_AVAILABLE",
				resourceHelper.getString(R.string.hint_hob_place_cookware_on_hob_title),
				resourceHelper.getString(R.string.hint_hob_place_cookware_on_hob),
				NotificationLevel.INFO,
				CollectionUtils.listOf()
		)
				: null;
	}

	private static Boolean isPowerMoveModeProgram(ProgramDescription selectedProgram) {
		// A null program gives false without reading its key.
		return selectedProgram != null && selectedProgram.getKey().equals("Cooking.Hob.Program.PowerMoveMode");
	}

	private AppNotification powerMoveDemoNotification(Boolean powerMoveDemoProgram) {
		// A true value produces the notification; null or false gives null.
		return Boolean.TRUE.equals(powerMoveDemoProgram)
				? createNotification(
				"NOTIFICATION_HOB_DETAIL_POWER_MOVE_DEMO_MODE",
				resourceHelper.getString(R.string.hint_hob_demomode_powermovemode_title),
				resourceHelper.getString(R.string.hint_hob_demomode_powermovemode_message),
				NotificationLevel.INFO,
				CollectionUtils.listOf())
				: null;
	}

	/**
	 * All four conditions must hold: the PowerState access is READ, the hob is connected, the
	 * first flag is true and the operation state is Inactive. The first argument is fed from
	 * isPoweredOn(). The Boolean arguments are unboxed, so neither may be null.
	 */
	private AppNotification switchOffLocallyNotification(Boolean hasOffSetting, Access powerStateAccess, String operationState, Boolean connected) {
		return powerStateAccess == Access.READ
				&& connected
				&& hasOffSetting
				&& "BSH.Common.EnumType.OperationState.Inactive".equals(operationState)
				? createNotification("NOTIFICATION_HOB_DETAIL_SWITCH_OFF_LOCALLY",
				resourceHelper.getString(R.string.hint_hob_switch_off_locally_title),
				resourceHelper.getString(R.string.hint_hob_switch_off_locally_message),
				NotificationLevel.INFO,
				CollectionUtils.listOf()
		)
				: null;
	}

	private AppNotification switchOnLocallyNotification(Boolean hasOffSetting, Access powerStateAccess, Boolean connected) {
		// Needs isPoweredOn to be false, where the switch-off notice needs it true, so at most one
		// of the two local switch notices can show at a time. The Boolean arguments are unboxed
		// and must not be null.
		return !hasOffSetting
				&& powerStateAccess == Access.READ
				&& connected
				? createNotification("NOTIFICATION_HOB_DETAIL_SWITCH_ON_LOCALLY",
				resourceHelper.getString(R.string.hint_hob_switch_on_locally_title),
				resourceHelper.getString(R.string.hint_hob_switch_on_locally_message),
				NotificationLevel.INFO,
				CollectionUtils.listOf()
		)
				: null;
	}

	private AppNotification wipeProtectionNotification(Boolean wipeProtectionActive) {
		// Title and text come from the feature key metadata of the wipe protection status, not
		// from string resources.
		return Boolean.TRUE.equals(wipeProtectionActive)
				? createNotification(
				"NOTIFICATION_HOB_DETAIL_WIPE_PROTECTION_ACTIVE",
				viewModel.getFeatureKeyTitle("BSH.Common.Status.WipeProtectionActive"),
				viewModel.getFeatureKeyDescription("BSH.Common.Status.WipeProtectionActive"),
				NotificationLevel.INFO,
				CollectionUtils.listOf()
		)
				: null;
	}

	private Observable<AppNotification> noZoneObservable() {
		// Each support emission is negated and then mapped, so the notice appears while the
		// appliance reports no support.
		return homeApplianceUseCase.getValue().observeSupport(viewModel.getHomeApplianceIdentifier())
				.map(HobNotificationsAdapter::negate)
				.map(this::noZoneNotification);
	}

	private Observable<AppNotification> powerMoveDemoObservable() {
		// Like joinZoneObservable, the zone check runs once at build time. Without zones, the
		// stream is a single null.
		if (KoinJavaComponent.<ZoneAvailability>get(ZoneAvailability.class).hasZones(viewModel.getHomeApplianceIdentifier())) {
			return viewModel.chosenProgram()
					.observe()
					.map(HobNotificationsAdapter::isPowerMoveModeProgram)
					.map(this::powerMoveDemoNotification);
		} else {
			return Observable.just(null);
		}
	}

	private Observable<AppNotification> switchOffLocallyObservable() {
		// combineLatest emits nothing until all four sources have emitted, and then recomputes on
		// any change. For example, with READ access, connected, powered on and state Inactive it
		// emits the notice, and a change to any other state turns it back to null.
		return Observable.combineLatest(
				powerStateModel.getValue().isPoweredOn(),
				viewModel.getPropertyAccess("BSH.Common.Setting.PowerState"),
				viewModel.operationState().observe(),
				viewModel.isConnected(),
				this::switchOffLocallyNotification
		);
	}

	private Observable<AppNotification> switchOnLocallyObservable() {
		// Shares the power state and access sources with the switch-off stream, but ignores the
		// operation state.
		return Observable.combineLatest(
				powerStateModel.getValue().isPoweredOn(),
				viewModel.getPropertyAccess("BSH.Common.Setting.PowerState"),
				viewModel.isConnected(),
				this::switchOnLocallyNotification
		);
	}

	private Observable<AppNotification> wipeProtectionObservable() {
		return viewModel
				.propertyHasValue("BSH.Common.Status.WipeProtectionActive", true)
				.map(this::wipeProtectionNotification);
	}

	@Override
	protected List<Observable<AppNotification>> getNotificationObservables() {
		// Returns nine streams: the base provider's own streams mixed in order with the hob
		// streams built above. Each hob stream is built fresh on every call.
		return CollectionUtils.listOf(
				localControlActive(),
				wipeProtectionObservable(),
				customerServiceConnectionAllowed(),
				remoteControlInactive(),
				noZoneObservable(),
				powerMoveDemoObservable(),
				joinZoneObservable(),
				switchOnLocallyObservable(),
				switchOffLocallyObservable()
		);
	}

	@Override
	protected String getRemoteControlInactiveMessage() {
		// The feature key description of the remote control status replaces the base message only
		// when it is non-null.
		String message = viewModel.getFeatureKeyDescription("BSH.Common.Status.RemoteControlActive");
		return message == null ? super.getRemoteControlInactiveMessage() : message;
	}

	/**
	 * The feature key title is inserted into a format string. The base title is used when the
	 * feature key title or the formatted string is null.
	 */
	@Override
	protected String getRemoteControlInactiveTitle() {
		String title = viewModel.getFeatureKeyTitle("BSH.Common.Status.RemoteControlActive");
		String result = title != null ? resourceHelper.getFormattedString(R.string.hint_remote_control_inactive_placebolder_title, title) : null;
		return result == null ? super.getRemoteControlInactiveTitle() : result;
	}

	public HobNotificationsAdapter(ResourceHelper resourceHelper,
								   HobViewModel viewModel,
								   @NonNull NotificationUriBuilder uriBuilder) {
		super(resourceHelper, viewModel, uriBuilder);
		// The parameter lambda reads viewModel, so it runs only on the first getValue, after the
		// base constructor has set the view model.
		powerStateModel = KoinJavaComponent.inject(AppliancePowerState.class, null, this::createPowerStateModel);
	}

	public HobNotificationsAdapter(ResourceHelper resourceHelper,
								   HobViewModel viewModel,
								   @Nullable ApplianceModel applianceModel,
								   @Nullable FavoriteProgramsProvider programsProvider,
								   @Nullable FavoritesSorting favoritesSorting) {
		super(resourceHelper, viewModel, applianceModel, programsProvider, favoritesSorting);
		// Same lazy power state setup as the other full constructor, so every constructor path
		// leaves powerStateModel set.
		powerStateModel = KoinJavaComponent.inject(AppliancePowerState.class, null, this::createPowerStateModel);
	}
}
