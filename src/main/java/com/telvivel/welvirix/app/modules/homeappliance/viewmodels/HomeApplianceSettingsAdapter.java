/*
 * Supplies the grouped rows of an appliance settings screen. init() reduces each configured key
 * group to keys with a known property or one of the four fixed keys, records properties and
 * commands by key, subscribes to changes that affect row visibility so they call refreshAction,
 * and then calls refreshAction once. Every query recomputes a group's visible keys from current
 * availability, access and pairing state, so a child position can point to a different key after a
 * refresh. getSettingsViewModel builds a cell on first request and caches it in viewModels;
 * shutdown() drops all bindings and releases the cached cells. init() must run before other
 * queries, because groups stays empty until then.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.ha_2_ha.Ha2HaPairingStepsActivity;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import com.telvivel.welvirix.app.settings.generic.SettingsDataAdapter;
import com.telvivel.welvirix.app.settings.generic.items.ApplianceInformation;
import com.telvivel.welvirix.app.settings.generic.items.CalendarSettingCell;
import com.telvivel.welvirix.app.settings.generic.items.CameraSwitchCell;
import com.telvivel.welvirix.app.settings.generic.items.ColorPickerCell;
import com.telvivel.welvirix.app.settings.generic.items.CommandSetting;
import com.telvivel.welvirix.app.settings.generic.items.EnumSetting;
import com.telvivel.welvirix.app.settings.generic.items.ExternalLinkSettingCell;
import com.telvivel.welvirix.app.settings.generic.items.ExternalLinkSettingItem;
import com.telvivel.welvirix.app.settings.generic.items.GenericPropertyViewModel;
import com.telvivel.welvirix.app.settings.generic.items.NumericProgressViewModel;
import com.telvivel.welvirix.app.settings.generic.items.NumericValueRangeViewModel;
import com.telvivel.welvirix.app.settings.generic.items.PairedAppliancesViewModel;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.StatisticsSetting;
import com.telvivel.welvirix.app.settings.generic.items.TextInputSettingCell;
import com.telvivel.welvirix.app.settings.generic.items.TimeSettingViewModel;
import com.telvivel.welvirix.app.settings.generic.items.TimeSpanSettingViewModel;
import com.telvivel.welvirix.app.settings.generic.items.TimezoneCell;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;
import com.telvivel.welvirix.hcpservice.PropertyKind;

import view.binding.ButtonBinder;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;

public class HomeApplianceSettingsAdapter implements SettingsDataAdapter {
	/**
	 * Keys that may appear in groupKeys without being appliance properties; each gets its own
	 * hand-built cell instead of a property cell.
	 */
	public static final String ALIAS_KEY = "aliasKey";
	public static final String APPLIANCE_INFORMATION_KEY = "applianceInformationKey";
	public static final String PAIR_HOME_APPLIANCE_KEY = "pairHomeApplianceKey";
	public static final String PAIRED_HOME_APPLIANCE_KEY = "pairedHomeApplianceKey";

	/**
	 * Cache keys in viewModels for the fixed cells, separate from the public keys used in
	 * groupKeys.
	 */
	private static final String ALIAS_VIEW_MODEL_KEY = "aliasViewModelKey";
	private static final String INFORMATION_VIEW_MODEL_KEY = "informationViewModelKey";
	private static final String PAIR_HOME_APPLIANCE_VIEW_MODEL_KEY = "pairHomeApplianceViewModelKey";
	private static final String PAIRED_HOME_APPLIANCE_VIEW_MODEL_KEY = "pairedHomeApplianceViewModelKey";

	private static final Logger LOGGER = LoggerFactory.getLogger(HomeApplianceSettingsAdapter.class);
	private final int itemsPerGroup = 40;
	protected final Context context;
	protected final ServiceApi restService;
	protected final EventBus eventBus;
	protected final HomeAppliance homeAppliance;
	protected final HomeAppliance2 homePrilaBex;
	protected final UnitFormatter2 applianceService;
	protected final HomeApplianceViewModel viewModelFactory;
	private final ResourceHelper resources;
	private final TrackingManager trackingManager;
	protected final String[] groupTitles;
	protected final List<String[]> groupKeys;
	/**
	 * Called whenever row visibility may have changed; the caller is expected to requery counts
	 * and cells.
	 */
	private final Action0 refreshAction;
	/**
	 * Holds every subscription made here, including the alias sync in createAliasViewModel;
	 * shutdown() unsubscribes them all.
	 */
	protected final ButtonBinder subscriptions = new ButtonBinder();
	/**
	 * Filtered copy of groupKeys in the same order, filled by init(); empty before that, so
	 * groupCount() is 0.
	 */
	private List<List<String>> groups = new ArrayList<>();
	private final HashMap<String, GenericProperty> genericProperties = new HashMap<>();
	private final HashMap<String, CommandDescription> commands = new HashMap<>();
	/**
	 * Cell cache keyed by property key, command key or fixed cache key; a stored null reads as
	 * missing, so creation is retried on the next request.
	 */
	private final HashMap<String, SettingCell> viewModels = new HashMap<>();

	public HomeApplianceSettingsAdapter(Context context,
										ServiceApi restService,
										EventBus eventBus,
										HomeAppliance homeAppliance,
										HomeAppliance2 homePrilaBex,
										UnitFormatter2 applianceService,
										HomeApplianceViewModel viewModelFactory,
										ResourceHelper resources,
										TrackingManager trackingManager,
										String[] groupTitles,
										List<String[]> groupKeys,
										Action0 refreshAction) {
		this.context = context;
		this.restService = restService;
		this.eventBus = eventBus;
		this.homeAppliance = homeAppliance;
		this.homePrilaBex = homePrilaBex;
		this.applianceService = applianceService;
		this.viewModelFactory = viewModelFactory;
		this.resources = resources;
		this.trackingManager = trackingManager;
		this.groupTitles = groupTitles;
		this.groupKeys = groupKeys;
		this.refreshAction = refreshAction;
	}

	@Override
	public String groupTitle(int groupPosition) {
		// groupTitles is indexed like groupKeys; a position past its end gets an empty title.
		return groupPosition < groupTitles.length ? groupTitles[groupPosition] : "";
	}

	@Override
	public int groupCount() {
		// Counts every configured group, including one whose keys are all hidden.
		return groups.size();
	}

	@Override
	public int childCount(int groupPosition) {
		return visibleKeys(groupPosition).size();
	}

	@Nullable
	@Override
	public SettingCell getSettingsViewModel(int groupPosition, int childPosition) {
		SettingCell viewModel = null;
		// Both appliance objects are required; otherwise the error is logged and null is returned.
		if (homePrilaBex != null && homeAppliance != null) {
			// False for the four fixed keys and for positions past the visible list; an
			// out-of-range position then yields null in the fixed-key branch through isValidIndex.
			if (isSettingRow(groupPosition, childPosition)) {
				GenericProperty<?> prop = getPropertyAt(groupPosition, childPosition);
				if (prop != null) {
					viewModel = viewModels.get(prop.getKey());
					if (viewModel == null) {
						// Status properties get read-only display cells; the four
						// filter-saturation keys get a progress cell, every other status a
						// statistics cell.
						if (prop.getKind() == PropertyKind.STATUS) {
							if (ObjectUtils.containsEqual(prop.getKey(),
									"Cooking.Hood.Status.CarbonFilterSaturation",
									"Cooking.Hood.Status.GreaseFilterSaturation",
									"Refrigeration.Common.Status.Dispenser.WaterFilterSaturation",
									"Cooking.Hood.Status.RegenerativeCarbonFilterSaturation")) {
								viewModel = createFilterSaturationViewModel((GenericProperty<Number>) prop);
							} else {
								viewModel = createStatusViewModel((GenericProperty<Object>) prop);
							}
						} else {
							switch (prop.getValueType()) {
								// try to create specific bindings for property value types
								case BOOLEAN:
									viewModel = createBooleanViewModel((GenericProperty<Boolean>) prop);
									break;
								case ENUMERATION:
									viewModel = createEnumerationViewModel((GenericProperty<String>) prop);
									break;
								case TIME:
									viewModel = createTimeViewModel((GenericProperty<Time>) prop);
									break;
								case DATE_TIME:
									viewModel = createDateTimeViewModel((GenericProperty<Calendar>) prop);
									break;
								case TIMEZONE:
									viewModel = createTimezoneViewModel((GenericProperty<String>) prop);
									break;
								case PERCENT:
								case INTEGER:
								case FLOAT:
								case LIQUID_VOLUME:
									viewModel = createNumberViewModel((GenericProperty<Number>) prop);
									break;
								case TIME_SPAN:
									viewModel = createTimeSpanViewModel((GenericProperty<Number>) prop);
									break;
								default:
									viewModel = createDefaultViewModel((GenericProperty<Object>) prop);
									break;
							}
						}
						if (viewModel != null) {
							// Only cells built for properties are bound here; command and fixed
							// cells are cached without bind().
							viewModel.bind();
						}
						viewModels.put(prop.getKey(), viewModel);
					}
				} else {
					// A visible key that isn't a property is tried as a command.
					CommandDescription commandDescription = getCommandAt(groupPosition, childPosition);
					if (commandDescription != null) {
						viewModel = viewModels.get(commandDescription.getKey());
						// Command cells are cached in viewModels, so shutdown() releases them.
						if (viewModel == null) {
							viewModel = createCommandViewModel(commandDescription);
							viewModels.put(commandDescription.getKey(), viewModel);
						}
					} else {
						// Neither property nor command: a generic cell with no property is built
						// and not cached, so every call creates a new one.
						viewModel = createDefaultViewModel(null);
					}
				}
			} else {
				List<String> visibleKeys = visibleKeys(groupPosition);
				if (CollectionUtils.isValidIndex(visibleKeys, childPosition)) {
					String key = visibleKeys.get(childPosition);
					// No default branch, so an unknown key leaves the result null.
					switch (key) {
						case ALIAS_KEY:
							viewModel = viewModels.get(ALIAS_VIEW_MODEL_KEY);
							if (viewModel == null) {
								viewModel = createAliasViewModel();
								viewModels.put(ALIAS_VIEW_MODEL_KEY, viewModel);
							}
							break;
						case APPLIANCE_INFORMATION_KEY:
							viewModel = viewModels.get(INFORMATION_VIEW_MODEL_KEY);
							if (viewModel == null) {
								viewModel = createInformationViewModel();
								viewModels.put(INFORMATION_VIEW_MODEL_KEY, viewModel);
							}
							break;
						case PAIR_HOME_APPLIANCE_KEY:
							viewModel = viewModels.get(PAIR_HOME_APPLIANCE_VIEW_MODEL_KEY);
							if (viewModel == null) {
								viewModel = createPairApplianceViewModel();
								viewModels.put(PAIR_HOME_APPLIANCE_VIEW_MODEL_KEY, viewModel);
							}
							break;
						case PAIRED_HOME_APPLIANCE_KEY:
							viewModel = viewModels.get(PAIRED_HOME_APPLIANCE_VIEW_MODEL_KEY);
							if (viewModel == null) {
								viewModel = createPairedApplianceViewModel();
								viewModels.put(PAIRED_HOME_APPLIANCE_VIEW_MODEL_KEY, viewModel);
							}
							break;
					}
				}
			}
		} else {
			LOGGER.error("Cannot create SettingsViewModel for groupPosition: {} and childPosition: {}, because homePrilaBex or homeAppliance is not set.", groupPosition, childPosition);
		}
		return viewModel;
	}

	@Override
	public Drawable getGroupIcon(int groupPosition) {
		return null;
	}

	@Override
	public Action0 getGroupCommandAction(int groupPosition) {
		return null;
	}

	@Override
	public String getGroupCommandText(int groupPosition) {
		return null;
	}

	@Override
	public void init() {
		// One filtered list per configured group, same order as groupKeys.
		groups = CollectionUtils.map(groupKeys, this::filterKnownKeys);
		// subscribe for the changes of the current property to refresh the view model whenever something changes for the property
		for (List<String> keys : groups) {
			for (String key : keys) {
				GenericProperty<?> gp = viewModelFactory.getGenericProperty(key);
				// Command lookup runs for every key, but is only used when no property exists for
				// it.
				CommandDescription cd = homeAppliance.getHomeApplianceDescription().getCommand(key);
				if (gp != null) {
					genericProperties.put(key, gp);
					// skip(1) drops the first combined emission, which only reports the current
					// state, so refreshAction fires on later changes of the same
					// availability/access rule that visibleKeys applies.
					subscriptions.bind(isAvailableAndWritable(gp).skip(1), v -> refreshAction.call());
				} else if (cd != null) {
					commands.put(key, cd);
				} else if (PAIR_HOME_APPLIANCE_KEY.equals(key)) {
					// distinctUntilChanged after skip(1) refreshes only when the pairing-allowed
					// flag actually flips.
					subscriptions.bind(
							pairingAllowedObservable().skip(1).distinctUntilChanged(),
							v -> refreshAction.call()
					);
				} else if (PAIRED_HOME_APPLIANCE_KEY.equals(key)) {
					subscriptions.bind(
							pairedAppliancesObservable().skip(1).distinctUntilChanged(),
							v -> refreshAction.call()
					);
				}
			}
		}
		// One refresh after all keys are recorded, so the first query sees the filled maps.
		refreshAction.call();
	}

	@Override
	public void shutdown() {
		// Subscriptions end first so no binding writes into a cell after it is released.
		subscriptions.unsubscribeAll();
		for (SettingCell item : viewModels.values()) {
			// Null check because a failed creation stores null in the cache.
			if (item != null) {
				item.release();
			}
		}
	}

	// creates items for status properties
	private SettingCell createStatusViewModel(GenericProperty<Object> prop) {
		return new StatisticsSetting(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager);
	}

	private SettingCell createTimeSpanViewModel(GenericProperty<Number> prop) {
		return new TimeSpanSettingViewModel(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager, eventBus);
	}

	// creates default settings items for unspecific value types
	private SettingCell createDefaultViewModel(GenericProperty<Object> prop) {
		return new GenericPropertyViewModel(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager);
	}

	private SettingCell createBooleanViewModel(GenericProperty<Boolean> prop) {
		return new CameraSwitchCell(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager, eventBus);
	}

	private SettingCell createEnumerationViewModel(GenericProperty<String> prop) {
		EnumSetting viewModel = null;
		// Ambient light colour uses a colour picker only when the factory and its ambient light
		// model exist; otherwise null is returned and the row gets no cell.
		if ("BSH.Common.Setting.AmbientLightColor".equals(prop.getKey())) {
			if (viewModelFactory != null) {
				AmbientLightViewModel ambientLightViewModel = viewModelFactory.getAmbientLightViewModel();
				if (ambientLightViewModel != null) {
					viewModel = new ColorPickerCell(context, homeAppliance, homePrilaBex, prop, applianceService, ambientLightViewModel, resources, trackingManager, eventBus);
				}
			}
		} else {
			viewModel = new EnumSetting(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager, eventBus);
		}
		return viewModel;
	}

	private SettingCell createTimeViewModel(GenericProperty<Time> prop) {
		return new TimeSettingViewModel(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager, eventBus);
	}

	private SettingCell createDateTimeViewModel(GenericProperty<Calendar> prop) {
		return new CalendarSettingCell(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager, eventBus);
	}

	private SettingCell createTimezoneViewModel(GenericProperty<String> prop) {
		return new TimezoneCell(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager, eventBus);
	}

	private SettingCell createNumberViewModel(GenericProperty<Number> prop) {
		return new NumericValueRangeViewModel(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager);
	}

	private SettingCell createFilterSaturationViewModel(GenericProperty<Number> prop) {
		return new NumericProgressViewModel(context, homeAppliance, homePrilaBex, prop, applianceService, resources, trackingManager);
	}

	private SettingCell createCommandViewModel(CommandDescription commandDescription) {
		return new CommandSetting(context, homeAppliance, homePrilaBex, commandDescription, resources, eventBus);
	}

	private SettingCell createAliasViewModel() {
		TextInputSettingCell viewModel = new TextInputSettingCell(context, resources, R.id.setting_appliance_name, true, false);
		// The name entry is limited to 40 characters.
		viewModel.setMaxLength(40);
		viewModel.getTitle().set(resources.getString(R.string.settings_modules_alias_settings_label));
		// Keeps the text field in step with alias changes that arrive through the appliance's
		// change subject.
		subscriptions.bind(
				homePrilaBex.getChangeSubject().getObservable(),
				e -> viewModel.text.set(e.getValue().getAlias())
		);
		viewModel.text.set(homePrilaBex.getAlias());
		viewModel.setCallback(
				() -> {
					// update the name via the rest service
					String newAlias = viewModel.text.get();
					// A request is sent only when the edited text differs from the stored alias,
					// so leaving the field unchanged causes no network call.
					if (!homePrilaBex.getAlias().equals(newAlias)) {
						restService.requestStringStringObject(homePrilaBex.getCategory(), "name", (Object) newAlias)
								.fail(errorData -> {
									// on error reset the ui value
									viewModel.text.set(homePrilaBex.getAlias());
									// on error display an error dialog
									eventBus.post(new DialogConfig(null, null, errorData));
								});
					}
				}
		);

		return viewModel;
	}

	private SettingCell createInformationViewModel() {
		return new ApplianceInformation(context, resources, homeAppliance, homePrilaBex);
	}

	private SettingCell createPairApplianceViewModel() {
		ExternalLinkSettingCell viewModel = new ExternalLinkSettingCell(context, resources, 0, resources.getString(R.string.settings_modules_pair_other_homeappliance_button_title), ExternalLinkSettingItem.SettingItemKind.COMMAND);
		viewModel.getTitle().set(resources.getString(R.string.settings_modules_pair_other_homeappliance_title));
		// The description inserts the appliance type name derived from the firmware.
		viewModel.getDescription().set(resources.getFormattedString(R.string.settings_modules_pair_other_homeappliance_description, resources.getApplianceTypeName(homePrilaBex.getFirmware())));
		viewModel.setCallback(
				() -> eventBus.post(new NavigationArg(Ha2HaPairingStepsActivity.createIntent(context, homePrilaBex.getCategory())))
		);
		return viewModel;
	}

	private SettingCell createPairedApplianceViewModel() {
		PairedAppliancesViewModel vm = new PairedAppliancesViewModel(context, resources, homePrilaBex, homeAppliance, eventBus, homeAppliance.getHomeApplianceDescription().pairedHomeAppliances());

		return vm;
	}

	private boolean isSettingRow(int groupPosition, int childPosition) {
		List<String> visibleKeys = visibleKeys(groupPosition);
		// The size check comes first so the get calls stay within the list when the position is
		// too large.
		return visibleKeys.size() > childPosition &&
				!visibleKeys.get(childPosition).equals(ALIAS_KEY) &&
				!visibleKeys.get(childPosition).equals(APPLIANCE_INFORMATION_KEY) &&
				!visibleKeys.get(childPosition).equals(PAIR_HOME_APPLIANCE_KEY) &&
				!visibleKeys.get(childPosition).equals(PAIRED_HOME_APPLIANCE_KEY);
	}

	/**
	 * True when the property is available and its access is neither NONE nor WRITE, the same rule
	 * visibleKeys uses, so a change here is a change in row visibility. Example: available with
	 * access WRITE gives false.
	 */
	private rx.Observable<Boolean> isAvailableAndWritable(GenericProperty<?> gp) {
		return rx.Observable.combineLatest(
				gp.available().observe(),
				gp.access().observe(),
				(isAvailable, access) -> isAvailable && access != Access.NONE && access != Access.WRITE
		);
	}

	private rx.Observable<Boolean> pairingAllowedObservable() {
		// Combines the isPairingAllowed stream of each pairable group with Observables.any,
		// matching the visibleKeys check at the pairing row.
		return Observables.any(
				CollectionUtils.map(homeAppliance.getHomeApplianceDescription().getPairableHomeApplianceGroups(), group -> group.isPairingAllowed().observe())
		);
	}

	private rx.Observable<Boolean> pairedAppliancesObservable() {
		return homeAppliance.getHomeApplianceDescription().pairedHomeAppliances().observe().map(HomeApplianceSettingsAdapter::hasPairedAppliances);
	}

	// keeps only keys with a known property or one of the fixed keys
	private List<String> filterKnownKeys(String[] keys) {
		// Keys with no property that are not one of the fixed keys are dropped for good at init();
		// order is kept.
		return CollectionUtils.filter(Arrays.asList(keys), k -> viewModelFactory.hasProperty(k) || k.equals(ALIAS_KEY) || k.equals(APPLIANCE_INFORMATION_KEY) || k.equals(PAIR_HOME_APPLIANCE_KEY) || k.equals(PAIRED_HOME_APPLIANCE_KEY));
	}

	private List<String> visibleKeys(int groupPosition) {
		// An out-of-range group position yields an empty list.
		List<String> result = CollectionUtils.<String>listOf();
		if (groupPosition >= 0 && groupPosition < groups.size()) {
			result = CollectionUtils.filter(groups.get(groupPosition), key -> {
				GenericProperty gp = genericProperties.get(key);
				boolean isVisible = false;
				if (gp != null) {
					Access access = (Access) gp.access().get();
					// A property row shows only while the property is available and its access is
					// neither NONE nor WRITE.
					isVisible = (Boolean) gp.available().get() && access != Access.NONE && access != Access.WRITE;
				} else {
					if (PAIR_HOME_APPLIANCE_KEY.equals(key)) {
						// The pairing row shows while at least one pairable group currently allows
						// pairing.
						isVisible = CollectionUtils.filter(
								homeAppliance.getHomeApplianceDescription().getPairableHomeApplianceGroups(),
								group -> (Boolean) group.isPairingAllowed().get()
						).size() > 0 ? true : false;
					} else if (PAIRED_HOME_APPLIANCE_KEY.equals(key)) {
						List<PairedHomeAppliance> pairedHomeAppliances = (List<PairedHomeAppliance>) homeAppliance.getHomeApplianceDescription().pairedHomeAppliances().get();
						// The paired-appliances row needs a non-null, non-empty list, the same
						// test as hasPairedAppliances.
						isVisible = pairedHomeAppliances != null && pairedHomeAppliances.size() > 0 ? true : false;
					} else {
						// Fixed alias and information keys, commands and any other surviving key
						// are always visible.
						isVisible = true;
					}
				}
				return isVisible;
			});
		}
		return result;
	}

	@Nullable
	private GenericProperty<?> getPropertyAt(int groupPosition, int childPosition) {
		List<String> visibleKeys = visibleKeys(groupPosition);
		// Null for an out-of-range position or a key that isn't a property, which makes
		// getSettingsViewModel try a command instead.
		return CollectionUtils.isValidIndex(visibleKeys, childPosition) ? genericProperties.get(visibleKeys.get(childPosition)) : null;
	}

	@Nullable
	private CommandDescription getCommandAt(int groupPosition, int childPosition) {
		List<String> visibleKeys = visibleKeys(groupPosition);
		return CollectionUtils.isValidIndex(visibleKeys, childPosition) ? commands.get(visibleKeys.get(childPosition)) : null;
	}

	private static boolean hasPairedAppliances(List<PairedHomeAppliance> list) {
		// A null list counts as no paired appliances.
		return list != null && list.size() > 0;
	}
}
