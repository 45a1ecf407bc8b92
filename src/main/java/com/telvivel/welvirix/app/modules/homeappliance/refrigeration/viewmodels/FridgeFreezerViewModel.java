/*
 * Abstract fridge-freezer view model that turns an appliance's refrigeration properties into
 * control-panel entries, temperature summaries, section tabs and two lazily built sub-models for
 * camera images and contents. Lookups by a common refrigeration key fall back to a
 * FridgeFreezer-specific key from getLegacyKeyMap when the base class does not know the common
 * key, so the rest of the class can work with common keys only. createControlOptions walks
 * getSupportedPropertyKeys, keeps the properties that are present and turns each into a boolean,
 * enum, numeric or temperature control by its value type and by getPanelKeys. The sub-models are
 * created on first request and released by shutdown, after which a later request builds fresh
 * ones.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters.RefrigerationHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters.RefrigerationNotificationAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ApplianceOptionListViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BooleanViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CompartmentsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ControlPanelViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.NumericApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TemperatureAndHumidityViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.NumericViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.OptionDescriptions;
import com.telvivel.welvirix.app.utils.OtherAssetUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.welvirix.app.widgets.controls.McpViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Adds the legacy-key fallback to property, value, availability, title, description and icon
 * lookups, and fixes the initial section by which sources are available: cameras first, then
 * inventory, then the manual.
 */
public abstract class FridgeFreezerViewModel extends HomeApplianceViewModel implements ControlPanelViewModel {

    /**
     * Section ids shared by getSections, which builds the tabs, and initSectionId, which picks the
     * first one shown.
     */
    public final static String sectionIdFridgeContents = "Section.Id.FridgeContents";
    public final static String sectionIdInventory = "Section.Id.Inventory";
    /**
     * Not an entry in the legacy map, so setDispenserEnabled only ever resolves this common key.
     */
    private final static String dispenserEnabled = "Refrigeration.Common.Setting.Dispenser.Enabled";

    /**
     * Taken once from the appliance object at construction; the inventory checks and
     * getLegalNotesLink read assets from it.
     */
    private final Account account;

    /**
     * Built on the first getCameraImageViewModel call and reset to null by shutdown.
     */
    private RefrigerationViewModel cameraViewModel;
    /**
     * Built on the first getContentViewModel call and reset to null by shutdown.
     */
    private RefrigerationViewModel2 contentViewModel;
    /**
     * Kept only to be handed to the two lazily built sub-models.
     */
    private final NotificationActionRouter actionHandler;
    private final TrackActionUC trackingUseCase;

    /**
     * Forwards the shared dependencies to the base class and keeps the account, action router and
     * tracking use case that the sub-models need later.
     */
    protected FridgeFreezerViewModel(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting unitFormatting, DaoManager dao, ResourceHelper resourceHelper, Context context, FileManager fileManager, RestClient restClient, TrackActionUC trackingUseCase, HomeApplianceController homeApplianceController, EventBus eventBus, @NonNull FeatureToggleChecker featureToggleChecker, @NonNull GetOtherAssetsUC getOtherAssetsUC, @NonNull DeveloperSettings developerSettings, NotificationRepository notificationRepository, NotificationActionRouter actionHandler) {
        super(homeAppliance, homePrilaBex, unitFormatting, dao, resourceHelper, developerSettings, context, fileManager, restClient, trackingUseCase, homeApplianceController, eventBus, featureToggleChecker, getOtherAssetsUC, notificationRepository);
        this.account = homePrilaBex.getAccount();
        this.actionHandler = actionHandler;
        this.trackingUseCase = trackingUseCase;
    }

    /**
     * Result order follows getSupportedPropertyKeys, so that list fixes the order of the control
     * options; hasProperty and getGenericProperty both apply the legacy fallback, so a chiller
     * setpoint known only as the FridgeFreezer key is still included.
     */
    private List<GenericProperty> getControlProperties() {
        List<GenericProperty> properties = new ArrayList<>();
        for (String key : getSupportedPropertyKeys()) {
            if (hasProperty(key)) {
                properties.add(getGenericProperty(key));
            }
        }
        return properties;
    }

    // Maps common property keys to their FridgeFreezer-specific equivalents
    private Map<String, String> getLegacyKeyMap() {
        // A new map is built on every call; each key is a common key and each value the
        // FridgeFreezer key tried when the base class lacks the common one.
        Map<String, String> map = MapUtils2.mapOf();

        map.put("Refrigeration.Common.Status.Door.Freezer", "Refrigeration.FridgeFreezer.Status.DoorFreezer");
        map.put("Refrigeration.Common.Status.Door.Refrigerator", "Refrigeration.FridgeFreezer.Status.DoorRefrigerator");
        map.put("Refrigeration.Common.Status.TemperatureAmbient", "Refrigeration.FridgeFreezer.Status.TemperatureAmbient");
        map.put("Refrigeration.Common.Status.Freezer.MemoryTemperature", "Refrigeration.FridgeFreezer.Status.MemoryTemperatureFreezer");
        map.put("Refrigeration.Common.Status.Freezer.Defrost", "Refrigeration.FridgeFreezer.Status.DefrostFreezer");
        map.put("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator", "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator");
        map.put("Refrigeration.Common.Status.DoorCameraPresentRefrigerator", "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator");
        map.put("Refrigeration.Common.Status.ImageUploadStatus", "Refrigeration.FridgeFreezer.Status.ImageUploadStatus");

        map.put("Refrigeration.Common.Setting.Freezer.SetpointTemperature", "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureFreezer");
        map.put("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature", "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureRefrigerator");
        map.put("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature", "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureChiller");

        map.put("Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit", "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureFreezer");
        map.put("Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit", "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureRefrigerator");

        map.put("Refrigeration.Common.Setting.Freezer.SuperMode", "Refrigeration.FridgeFreezer.Setting.SuperModeFreezer");
        map.put("Refrigeration.Common.Setting.Refrigerator.SuperMode", "Refrigeration.FridgeFreezer.Setting.SuperModeRefrigerator");
        map.put("Refrigeration.Common.Setting.EcoMode", "Refrigeration.FridgeFreezer.Setting.EcoMode");
        map.put("Refrigeration.Common.Setting.VacationMode", "Refrigeration.FridgeFreezer.Setting.VacationMode");
        map.put("Refrigeration.Common.Setting.SabbathMode", "Refrigeration.FridgeFreezer.Setting.SabbathMode");
        map.put("Refrigeration.Common.Setting.SabbathModeDuration", "Refrigeration.FridgeFreezer.Setting.SabbathModeDuration");
        map.put("Refrigeration.Common.Setting.FreshMode", "Refrigeration.FridgeFreezer.Setting.FreshMode");
        map.put("Refrigeration.Common.Setting.EnableCameras", "Refrigeration.FridgeFreezer.Setting.EnableCameras");

        map.put("Refrigeration.Common.Setting.DoorAssistant", "Refrigeration.FridgeFreezer.Setting.DoorAssistant");
        map.put("Refrigeration.Common.Setting.DoorAssistantTrigger", "Refrigeration.FridgeFreezer.Setting.DoorAssistantTrigger");
        map.put("Refrigeration.Common.Setting.DoorAssistantForce", "Refrigeration.FridgeFreezer.Setting.DoorAssistantForce");
        map.put("Refrigeration.Common.Setting.DoorAssistantTimeout", "Refrigeration.FridgeFreezer.Setting.DoorAssistantTimeout");

        map.put("Refrigeration.Common.Event.Door.AlarmFreezer", "Refrigeration.FridgeFreezer.Event.DoorAlarmFreezer");
        map.put("Refrigeration.Common.Event.Door.AlarmRefrigerator", "Refrigeration.FridgeFreezer.Event.DoorAlarmRefrigerator");
        map.put("Refrigeration.Common.Event.Freezer.TemperatureAlarm", "Refrigeration.FridgeFreezer.Event.TemperatureAlarmFreezer");
        map.put("Refrigeration.Common.Event.Refrigerator.TemperatureAlarm", "Refrigeration.FridgeFreezer.Event.TemperatureAlarmRefrigerator");
        map.put("Refrigeration.Common.Event.ApplianceError", "Refrigeration.FridgeFreezer.Event.ApplianceError");
        map.put("Refrigeration.Common.Event.LowVoltageHint", "Refrigeration.FridgeFreezer.Event.LowVoltageHint");

        return map;
    }

    /**
     * Candidate control keys in display order; absent ones are dropped by getControlProperties, so
     * listing extra keys costs nothing.
     */
    private List<String> getSupportedPropertyKeys() {
        List<String> keys = CollectionUtils.listOf();
        keys.add("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.Freezer.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.VacationMode");
        keys.add("Refrigeration.Common.Setting.EcoMode");
        keys.add("Refrigeration.Common.Setting.FreshMode");
        keys.add("Refrigeration.Common.Setting.SilentMode");
        keys.add("Refrigeration.Common.Setting.Dispenser.Function");
        keys.add("Refrigeration.Common.Setting.Dispenser.PartyMode");
        keys.add("Refrigeration.Common.Setting.SabbathMode");
        keys.add("Refrigeration.Common.Setting.ChillerLeft.Preset");
        keys.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.ChillerLeft.Humidity");
        keys.add("Refrigeration.Common.Setting.ChillerRight.Preset");
        keys.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.ChillerRight.Humidity");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.Preset");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.Humidity");
        keys.add("Refrigeration.Common.Setting.BottleCooler.Preset");
        keys.add("Refrigeration.Common.Setting.BottleCooler.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.BottleCooler.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.WineCompartment.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.WineCompartment.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.WineCompartment2.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.WineCompartment2.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.WineCompartment3.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.WineCompartment3.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.FlexCompartment.Preset");
        keys.add("Refrigeration.Common.Setting.FlexCompartment.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.FlexCompartment.SetpointTemperatureFahrenheit");
        return keys;
    }

    /**
     * Returns null when the property is absent, which createOptionViewModels then filters out.
     */
    private BooleanViewModel createBooleanViewModel(String key) {
        return hasProperty(key) ? new BooleanViewModel(resourceHelper, this, getGenericProperty(key)) : null;
    }
    /**
     * Returns null when the property is absent; createTemperatureViewModel only calls it after
     * checking that the humidity property exists.
     */
    private EnumOptionSelectorViewModel createEnumViewModel(String key) {
        return hasProperty(key) ? new EnumOptionSelectorViewModel(resourceHelper, this, OptionDescriptions.toOptionDescription(getGenericProperty(key))) : null;
    }

    private List<BooleanViewModel> getFreezerSuperModeOptions() {
        List<String> keys = CollectionUtils.listOf("Refrigeration.Common.Setting.Freezer.SuperMode");
        return createOptionViewModels(keys);
    }

    private List<BooleanViewModel> getRefrigeratorSuperModeOptions() {
        List<String> keys = CollectionUtils.listOf("Refrigeration.Common.Setting.Refrigerator.SuperMode");
        return createOptionViewModels(keys);
    }

    /**
     * Maps each key to a boolean model and drops the nulls, so a missing super mode gives an empty
     * list rather than null; for example, a freezer without Freezer.SuperMode gets an empty option
     * list.
     */
    private List<BooleanViewModel> createOptionViewModels(List<String> keys) {
        List<BooleanViewModel> result = CollectionUtils.map(keys, this::createBooleanViewModel);
        result = CollectionUtils.filter(result, ObjectUtils::isNotNull);
        return result;
    }

    /**
     * Gives a (title observable, icon observable) pair for the vacation-mode badge when on,
     * otherwise null; its input comes through isTrueValue, so it is never null here.
     */
    private Pair createVacationBadge(Boolean available) {
        if (available)
            return new Pair<>(Observable.just(getFeatureKeyTitle("Refrigeration.Common.Setting.VacationMode")), getFeatureKeyIcon("Refrigeration.Common.Setting.VacationMode"));
        else
            return null;
    }

    @Nullable
    private McpDataSource createControlViewModel(GenericProperty property) {
        // The dispenser-function key is checked before the value-type switch, so it always gets
        // the party-mode model whatever its type.
        ValueType type = property.getValueType();
        if ("Refrigeration.Common.Setting.Dispenser.Function".equals(property.getKey())) {
            return new DispenserPartyModeViewModel(resourceHelper, this, OptionDescriptions.toOptionDescription(property));
        } else {
            switch (type) {
                case TEMPERATURE_CELSIUS:
                case TEMPERATURE_FAHRENHEIT:
                    // Temperature keys in the panel set get a plain numeric control, all others
                    // get the richer model; for example, ChillerLeft.SetpointTemperature yields a
                    // NumericViewModel, while Freezer.SetpointTemperature goes to
                    // createTemperatureViewModel and gains the freezer super mode option.
                    return getPanelKeys().contains(property.getKey()) ? new NumericViewModel(resourceHelper, this, property) : createTemperatureViewModel(property);
                case BOOLEAN:
                    return new BooleanViewModel(resourceHelper, this, property);
                case ENUMERATION:
                    return new EnumOptionSelectorViewModel(resourceHelper, this, OptionDescriptions.toOptionDescription(property));
                // Value types other than these four give no control, and createControlOptions
                // skips the null.
                default:
                    return null;
            }
        }
    }

    @Override
    public Set<String> getPanelKeys() {
        // A new set on each call; only temperature-typed properties in createControlViewModel are
        // tested against it, so for enum-typed presets membership has no effect there.
        Set<String> keys = new HashSet<>();
        keys.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.BottleCooler.Preset");
        keys.add("Refrigeration.Common.Setting.ChillerLeft.Preset");
        keys.add("Refrigeration.Common.Setting.ChillerRight.Preset");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.Preset");
        keys.add("Refrigeration.Common.Setting.BottleCooler.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.BottleCooler.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.WineCompartment.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.WineCompartment.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.WineCompartment2.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.WineCompartment2.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.WineCompartment3.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.WineCompartment3.SetpointTemperatureFahrenheit");
        keys.add("Refrigeration.Common.Setting.ChillerLeft.Humidity");
        keys.add("Refrigeration.Common.Setting.ChillerRight.Humidity");
        keys.add("Refrigeration.Common.Setting.ChillerCommon.Humidity");
        keys.add("Refrigeration.Common.Setting.FlexCompartment.Preset");
        keys.add("Refrigeration.Common.Setting.FlexCompartment.SetpointTemperature");
        keys.add("Refrigeration.Common.Setting.FlexCompartment.SetpointTemperatureFahrenheit");
        return keys;
    }

    // Refrigerator and freezer setpoints get their super mode options, wine compartments their humidity
    private BaseValueViewModel createTemperatureViewModel(GenericProperty property) {
        // The switch lists both the common and FridgeFreezer spellings of the refrigerator and
        // freezer keys, so the match holds whichever key the property reports.
        String key = property.getKey();
        NumericApplianceViewModel<Double> optionViewModel = null;
        switch (key) {
            case "Refrigeration.Common.Setting.Refrigerator.SetpointTemperature":
            case "Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit":
            case "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureRefrigerator":
            case "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureRefrigerator":
                optionViewModel = new ApplianceOptionListViewModel(resourceHelper, this, property, getRefrigeratorSuperModeOptions());
                break;
            case "Refrigeration.Common.Setting.Freezer.SetpointTemperature":
            case "Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit":
            case "Refrigeration.FridgeFreezer.Setting.SetpointTemperatureFreezer":
            case "Refrigeration.FridgeFreezer.Setting.SetpointImperialTemperatureFreezer":
                optionViewModel = new ApplianceOptionListViewModel(resourceHelper, this, property, getFreezerSuperModeOptions());
                break;
            case "Refrigeration.Common.Setting.WineCompartment.SetpointTemperature":
            case "Refrigeration.Common.Setting.WineCompartment.SetpointTemperatureFahrenheit":
                // A wine compartment whose humidity property is missing leaves optionViewModel
                // null and falls through to the plain option-list model below.
                if (hasProperty("Refrigeration.Common.Setting.WineCompartment.Humidity")) {
                    optionViewModel = new TemperatureAndHumidityViewModel(resourceHelper, this, property, createEnumViewModel("Refrigeration.Common.Setting.WineCompartment.Humidity"));
                }
                break;
            case "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperature":
            case "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperatureFahrenheit":
                if (hasProperty("Refrigeration.Common.Setting.WineCompartment2.Humidity")) {
                    optionViewModel = new TemperatureAndHumidityViewModel(resourceHelper, this, property, createEnumViewModel("Refrigeration.Common.Setting.WineCompartment2.Humidity"));
                }
                break;
            case "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperature":
            case "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperatureFahrenheit":
                if (hasProperty("Refrigeration.Common.Setting.WineCompartment3.Humidity")) {
                    optionViewModel = new TemperatureAndHumidityViewModel(resourceHelper, this, property, createEnumViewModel("Refrigeration.Common.Setting.WineCompartment3.Humidity"));
                }
                break;
        }
        // Covers every key not matched above, such as the flex compartment setpoint, with an
        // option list that has no extra options (null, not an empty list).
        if (optionViewModel == null) {
            optionViewModel = new ApplianceOptionListViewModel(resourceHelper, this, property, null);
        }
        // Every temperature model made here is marked recommended, whichever branch built it.
        optionViewModel.setRecommended(true);
        return optionViewModel;
    }

    /**
     * Null maps to false, true to false, false to true, so a missing camera setting never reads as
     * disabled.
     */
    private static Boolean invertBoolean(Boolean value) {
        return !(value == null) && !value;
    }

    /**
     * Null and false both map to false, so downstream code never sees a null mode flag.
     */
    private static Boolean isTrueValue(Boolean value) {
        return !(value == null) && value;
    }

    /**
     * Prefers the first value, then the fallback, then the localized not-available text; with
     * Celsius null and Fahrenheit "38 °F" it returns "38 °F", and with both null it returns the
     * not-available string.
     */
    private String valueOrNotAvailable(String value, String defaultValue){
        return value == null ? (defaultValue != null ? defaultValue : resourceHelper.getString(R.string.appliances_value_not_available)) : value;
    }

    @Override
    public Observable<Drawable> getFeatureKeyIcon(String descriptionKey) {
        // The fallback applies only when the base class lacks the key and a mapping exists, so a
        // present common key is never rewritten.
        if (!super.hasProperty(descriptionKey) && getLegacyKeyMap().containsKey(descriptionKey)) {
            descriptionKey = getLegacyKeyMap().get(descriptionKey);
        }
        return super.getFeatureKeyIcon(descriptionKey);
    }

    @Override
    public Observable<Drawable> getFeatureKeyIcon(String descriptionKey, boolean forStatusMonitor){
        // Same legacy fallback as the single-argument overload, with the status-monitor flag
        // passed through unchanged.
        if (!super.hasProperty(descriptionKey) && getLegacyKeyMap().containsKey(descriptionKey)) {
            descriptionKey = getLegacyKeyMap().get(descriptionKey);
        }
        return super.getFeatureKeyIcon(descriptionKey,forStatusMonitor);

    }

    @Override
    public String getFeatureKeyDescription(String key) {
        // Resolves to the FridgeFreezer key only if the common key is unknown to the base class.
        if(!super.hasProperty(key) && getLegacyKeyMap().containsKey(key)){
            key =  getLegacyKeyMap().get(key);
        }

        return super.getFeatureKeyDescription(key);
    }

    @Override
    public String getFeatureKeyTitle(String descriptionKey) {
        // Used by createVacationBadge, so the badge title also comes through the fallback.
        if(!super.hasProperty(descriptionKey) && getLegacyKeyMap().containsKey(descriptionKey)){
            descriptionKey =  getLegacyKeyMap().get(descriptionKey);
        }

        return super.getFeatureKeyTitle(descriptionKey);

    }

    @Nullable
    @Override
    public <T> GenericProperty<T> getGenericProperty(String key){
        // Tries the key as given first; only a null result with a mapped key leads to a second
        // lookup under the FridgeFreezer key, which may itself be null.
        GenericProperty property = super.getGenericProperty(key);
        if (property==null && getLegacyKeyMap().containsKey(key)) {
            key = getLegacyKeyMap().get(key);
            property = super.getGenericProperty(key);
        }
        return property;
    }

    @NonNull
    @Override
    public <T> Observable<T> getValueObservable(String key){
        // Tests the base property rather than the overridden lookup, so a present common key is
        // never swapped for the legacy one.
        if(super.getGenericProperty(key)==null && getLegacyKeyMap().containsKey(key)){
            key = getLegacyKeyMap().get(key);
        }
        return super.getValueObservable(key);
    }

    @NonNull
    @Override
    public Observable<Boolean> isPropertyAvailable(String key) {
        // Same rule as getValueObservable: the key is rewritten only when the base class has no
        // property under it.
        if(super.getGenericProperty(key)==null && getLegacyKeyMap().containsKey(key)){
            key = getLegacyKeyMap().get(key);
        }
        return super.isPropertyAvailable(key);
    }

    @Override
    public boolean hasProperty(String key) {
        // True if either the common key or its mapped FridgeFreezer key is present; the callers in
        // this class depend on that to include legacy-only appliances.
        boolean result =  super.hasProperty(key);
        if (!result && getLegacyKeyMap().containsKey(key)) {
            result = super.hasProperty(getLegacyKeyMap().get(key));
        }
        return result;
    }

    /**
     * Formatted freezer setpoint for summaries, with the Celsius value winning over Fahrenheit
     * when both exist.
     */
    protected Observable<String> getFreezerTemperatureValue() {
        return combineTemperatureValues("Refrigeration.Common.Setting.Freezer.SetpointTemperature", "Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit");
    }

    protected Observable<String> getRefrigeratorTemperatureValue() {
        return combineTemperatureValues("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature", "Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit");
    }

    /**
     * A missing property becomes an Observable.just(null) rather than being left out, because
     * combineLatest emits only after both sources have emitted; valueOrNotAvailable then picks
     * Celsius, else Fahrenheit, else the not-available text.
     */
    protected Observable<String> combineTemperatureValues(String celsiusKey, String fahrenheitKey) {
        Observable<String> celsius = Observable.just(null);
        GenericProperty genericProperty = getGenericProperty(celsiusKey);
        if (genericProperty != null) {
            celsius = homeApplianceModuleUnitContext.formatObservable(getValueObservable(celsiusKey),genericProperty.getValueType(),false);
        }

        Observable<String> fahrenheit = Observable.just(null);
        genericProperty = getGenericProperty(fahrenheitKey);
        if (genericProperty != null) {
            fahrenheit = homeApplianceModuleUnitContext.formatObservable(getValueObservable(fahrenheitKey),genericProperty.getValueType(),false);
        }
        // Re-emits whenever either formatted value changes, after both have produced a first
        // value.
        return Observable.combineLatest(celsius, fahrenheit, this::valueOrNotAvailable);
    }

    /**
     * Emits null while vacation mode is off or unknown and a title-and-icon pair while it is on.
     */
    protected Observable<Pair> getVacationBadgeValue(){
        return getVacationModeValue().map(this::createVacationBadge);
    }

    protected Observable<Boolean> getVacationModeValue(){
        return this.<Boolean>getValueObservable("Refrigeration.Common.Setting.VacationMode").map(FridgeFreezerViewModel::isTrueValue);
    }

    /**
     * Snapshot check: the account must hold the inventory-list asset, the appliance must not be a
     * demo and the shopping-list toggle must be off; getInventoryAvailableValue is the live form
     * of the same three conditions.
     */
    public boolean isInventoryAvailable(){
        return account.hasOtherAsset("Feature.Refrigeration.InventoryList") && !homePrilaBex.isDemo()  && !isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PRF_SHOPPING_LIST);
    }

    public Observable<Boolean> getInventoryAvailableValue(){
        // Emits true only while all three sources are true; enabling the shopping-list toggle
        // turns it false.
        return ObservableUtils.allTrue(account.observeInventoryListEnabled("Feature.Refrigeration.InventoryList"),Observable.just(!homePrilaBex.isDemo()), ObservableUtils.negate(isFeatureToggleEnabledUC.observeToggle(FeatureToggle.PRF_SHOPPING_LIST)));
    }

    /**
     * Sends a change only when the current value is known and differs; with the property missing
     * or its value null nothing is sent.
     */
    public void setDispenserEnabled(boolean enabled) {
        GenericProperty property = getGenericProperty(dispenserEnabled);
        Boolean value = null;
        if (property != null) {
            value = (Boolean)property.value().get();
            if (value != null && !value.equals(enabled)) {
                changeProperty(dispenserEnabled, enabled);
            }
        }

    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        // Notifications on the detail screen come from the refrigeration adapter, which reads back
        // through this view model.
        return new RefrigerationNotificationAdapter(resourceHelper, this);
    }

    @Override
    public Observable<Boolean> canChangeProgram() {
        // Always true, with no check of appliance state.
        return Observable.just(true);
    }

    @Override
    public List<ValueItemViewModel> getSections(){
        // Constant true passed as the first availability flag of both camera-content and inventory
        // tabs; their actual visibility comes from the fourth argument.
        Boolean baseAvailable = true;
        // The contents tab turns on if either the interior or the door camera status property is
        // available.
        Observable<Boolean> fridgeCameraAvailable = ObservableUtils.anyTrue(isPropertyAvailable("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator"), isPropertyAvailable("Refrigeration.Common.Status.DoorCameraPresentRefrigerator"));
        // Three tabs in fixed order; the manual tab is built without availability observables.
        return CollectionUtils.<ValueItemViewModel>listOf(
                new ValueItemViewModel(sectionIdFridgeContents, resourceHelper.getString(R.string.content_fridgefreezer_tabbar_content), Observable.just(baseAvailable), fridgeCameraAvailable),
                new ValueItemViewModel(sectionIdInventory, resourceHelper.getString(R.string.content_fridgefreezer_tabbar_inventory), Observable.just(baseAvailable),
                        getInventoryAvailableValue()),
                new ValueItemViewModel("Section.Id.Manual", resourceHelper.getString(R.string.content_fridgefreezer_tabbar_usage))
        );
    }

    @Override
    protected void initSectionId(){
        // Both camera lookups go through the legacy fallback, so the FridgeFreezer camera keys
        // count as well.
        GenericProperty interiorCameraProperty = getGenericProperty("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");
        GenericProperty doorCameraProperty = getGenericProperty("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");
        // Reads the availability flag, not the value, of each camera property; either one being
        // available selects the contents tab.
        if((interiorCameraProperty!=null && (Boolean) interiorCameraProperty.available().get()) || (doorCameraProperty!=null && (Boolean) doorCameraProperty.available().get())){
            _selectedSectionId.set(sectionIdFridgeContents);
        }else if(isInventoryAvailable()){
            _selectedSectionId.set(sectionIdInventory);
        }else{
            _selectedSectionId.set("Section.Id.Manual");
        }
    }

    @Override
    protected Observable<List<McpDataSource>> createControlOptions() {
        // Built once per call from the properties present at that moment; later property changes
        // do not add or remove entries.
        List<McpDataSource> options = new ArrayList<>();
        for (GenericProperty property : getControlProperties()) {
            McpDataSource viewModel = createControlViewModel(property);
            if (viewModel != null) {
                options.add(viewModel);
            }
        }
        // A BehaviorSubject seeded with the list emits it at once to each subscriber, including
        // late ones.
        return BehaviorSubject.create(options);
    }

    @NonNull
    @Override
    public McpViewModel createViewModel(List<SelectableItem<? extends McpDataSource>> controlOptions) {
        // Wraps the selectable control options in the compartments panel model.
        return new CompartmentsViewModel(resourceHelper, this, controlOptions);
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        // Program hints come from the refrigeration adapter.
        return new RefrigerationHintAdapter(resourceHelper, this);
    }

    @Override
    protected Observable<McpOptionsContract> getProgramsViewModel() {
        // Emits a single null: this appliance offers no program selection.
        return Observable.just((McpOptionsContract)null);
    }

    @Override
    public Map<String, String> getOptionFilterKeywords() {
        // Keys are localized labels and values compartment keywords; if two labels translate to
        // the same text, the later put replaces the earlier entry.
        Map<String, String> keywordMap = MapUtils2.mapOf();
        keywordMap.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_bottlecooler), "BottleCooler");
        keywordMap.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_hyperfreshleft), "HyperFreshLeft");
        keywordMap.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_hyperfreshright), "HyperFreshRight");
        keywordMap.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_vitafreshleft), "VitaFreshLeft");
        keywordMap.put(resourceHelper.getString(R.string.refrigeration_compartment_filter_vitafreshright), "VitaFreshRight");
        return keywordMap;
    }

    public String getLegalNotesLink() {
        // Returns an empty string when there is no account or no matching asset, never null.
        if (account != null) {
            OtherAsset asset = OtherAssetUtils.findAssetById("InventoryList.Expiration.Legal.Notes.Link", account);
            if (asset != null) {
                return asset.getValue();
            }
        }
        return "";
    }

    /**
     * Created and initialized once, then reused until shutdown clears it;
     * getContextDataForTracking is passed as a method reference so tracking data is read when
     * needed.
     */
    public RefrigerationViewModel2 getContentViewModel(){
        if (contentViewModel==null){
            contentViewModel = new FridgeFreezerViewModelImpl(dao, resourceHelper, context, "", eventBus, userSettings, trackingUseCase, restClient, actionHandler, homePrilaBex, this::getContextDataForTracking);
            contentViewModel.initialize();
        }
        return  contentViewModel;
    }

    /**
     * Created and initialized once; it gets a WeakReference to this view model, so the camera
     * model does not keep it alive.
     */
    public RefrigerationViewModel getCameraImageViewModel(){
        if (cameraViewModel==null){
            cameraViewModel = new CameraImageViewModelImpl(dao, resourceHelper, context, account, restClient, eventBus, homePrilaBex, actionHandler, fileManager, trackingUseCase, homeApplianceModule.getHomeApplianceModel().getAnalyticsDataProvider(), userSettings, new WeakReference<FridgeFreezerViewModel>(this));
            cameraViewModel.initialize();
        }
        return cameraViewModel;
    }

    public boolean areCamerasEnabled(){
        // hasProperty and getGenericProperty both use the legacy fallback, so the cast runs on
        // whichever of the two keys exists; a null value counts as disabled.
        if (hasProperty("Refrigeration.Common.Setting.EnableCameras")) {
            Boolean enabled = (Boolean) getGenericProperty("Refrigeration.Common.Setting.EnableCameras").value().get();
            return enabled != null && enabled;
        }
        return false;
    }

    public Observable<Boolean> getCamerasEnabledValue(){
        // Live form of areCamerasEnabled; a missing property gives a single false.
        return hasProperty("Refrigeration.Common.Setting.EnableCameras") ? getValueObservable("Refrigeration.Common.Setting.EnableCameras") : Observable.just(false);
    }

    public Observable<Boolean> getCamerasDisabledValue(){
        // Null values map to false through invertBoolean, and a missing property also gives false,
        // so both enabled and disabled streams can read false at once.
        return hasProperty("Refrigeration.Common.Setting.EnableCameras") ? this.<Boolean>getValueObservable("Refrigeration.Common.Setting.EnableCameras").map(FridgeFreezerViewModel::invertBoolean) : Observable.just(false);
    }

    @Override
    public Observable<Boolean> isAdjustable() {
        // Always false, with no check of appliance state.
        return Observable.just(false);
    }

    @Override
    public void shutdown() {
        // The base class shuts down first, then each sub-model that exists is shut down and
        // cleared so the getters build new ones if called again.
        super.shutdown();
        if(cameraViewModel!=null) {
            cameraViewModel.shutdown();
            cameraViewModel = null;
        }
        if(contentViewModel!=null){
            contentViewModel.shutdown();
            contentViewModel = null;
        }
    }
}
