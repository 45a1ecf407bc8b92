/*
 * Defines the string keys of the app's feature toggles, supplies a display descriptor for each,
 * and reads and writes their on/off state in PreferenceStore. The stored preference key is the
 * toggle string followed by the app version name from ResourceHelper. When nothing is stored under
 * that key, a toggle counts as on exactly when ToggleKeys lists it. observeFeature wraps this
 * lookup in an observable value kept in a static cache per toggle, while the deprecated
 * isFeatureEnabled and setFeatureEnabled read and write the same preference directly, bypassing
 * that cache.
 */
package com.telvivel.welvirix.app.services.featuretoggle;

import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.PropertyFactory;

import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class FeatureToggles {

    /**
     * Each value is used verbatim both as the prefix of its preference key and in the ToggleKeys
     * membership check, so editing a string orphans any value already stored under the old key and
     * can change its default.
     */
    public static final String SINGAPORE_SUPPORT = "FeatureToggle.Support.Singapore";

    public static final String CLEANING_ROBOT_SUPPORT = "FeatureToggle.CleaningRobot.Support";

    public static final String CLEANING_ROBOT_IMPROVEMENTS_PI1  = "FeatureToggle.CleaningRobot.Improvements.Pi1";

    public static final String CLEANING_ROBOT_STREAMING = "FeatureToggle.CleaningRobot.Streaming";

    public static final String NEFF_SUPPORT = "FeatureToggle.Neff.Support";

    public static final String THERMADOR_SUPPORT = "FeatureToggle.Thermador.Support";

    public static final String WINE_COOLER_SUPPORT = "FeatureToggle.Wine_Cooler.Support";

    public static final String FREEZER_SUPPORT = "FeatureToggle.Freezer.Support";

    public static final String REFRIGERATOR_SUPPORT = "FeatureToggle.Refrigerator.Support";

    public static final String WASHER_DRYER_SUPPORT = "FeatureToggle.Washer.Dryer.Support";

    public static final String EASY_REORDER_SERVICE = "FeatureToggle.Easy_Reorder_Service";

    public static final String EASY_REORDER_ADRS_INTEGRATION = "FeatureToggle.Easy_Reorder_Service.ADRS.Integration";

    public static final String ADRS_INTEGRATED_SERVICES_REMOVAL = "FeatureToggle.ADRS.IntegratedServices.Removal";

    /**
     * Unlike the other keys this one starts with "Featuretoggle" in lower case; the string is
     * matched exactly, so its spelling must stay the same here and wherever the key is persisted.
     */
    public static final String REFRIGERATION_OBJECT_RECOGNITION_SUPPORT = "Featuretoggle.Refrigeration.Object.Recognition.Support";

    public static final String INVENTORY_LIST = "FeatureToggle.Inventory.List";

    public static final String GAGGENAU_OVEN = "FeatureToggle.Gaggenau.Oven";

    public static final String EXTENDED_NETWORK_SETTINGS = "FeatureToggle.ExtendedNetworkSettings";

    public static final String HOB_SP200 = "FeatureToggle.Hob.SP200";

    public static final String APP_INTRO = "FeatureToggle.AppIntro";

    public static final String EXTERNAL_ACTION_HANDLER = "FeatureToggle.ExternalActionHandler";

    public static final String QR_CODE_SCANNER = "FeatureToggle.QRCode.Scanner";

    public static final String WEB_EXTENSION_SHOPPING_LIST = "FeatureToggle.WebExtension.ShoppingList";

    public static final String NEW_GUIDANCE_SAP = "FeatureToggle.NewGuidance.Sap";

    public static final String NEW_REGISTRATION = "FeatureToggle.New.Registration";

    public static final String COFFEEMAKER_2018 = "FeatureToggle.Coffeemaker.2018";

    public static final String ENDPOINT_CHANGES = "FeatureToggle.Endpoint.Changes";

    public static final String DDF_FEATURE_LEAK = "FeatureToggle.DDF.FeatureLeak";

    /**
     * Shared by all callers for the life of the class and keyed only by toggle name, so the
     * ResourceHelper captured on the first observeFeature call for a toggle is the one its
     * observable keeps using.
     */
    private static final Map<String, ObservableValue<Boolean>> toggleCache = MapUtils.mapOf();

    /**
     * Builds a fresh HashMap with new descriptor objects on every call, so callers may modify the
     * result freely; its iteration order is unspecified.
     */
    public static Map<String, FeatureDescriptor> getFeatureDescriptors() {
        Map<String, FeatureDescriptor> featureDescriptors = new HashMap<>();
        // All 27 toggle constants get an entry; a newly added constant has no descriptor until it
        // is put here as well.
        featureDescriptors.put(CLEANING_ROBOT_SUPPORT, cleaningRobotDescriptor());
        featureDescriptors.put(CLEANING_ROBOT_STREAMING, cleaningRobotStreamingDescriptor());
        featureDescriptors.put(NEFF_SUPPORT, neffDescriptor());
        featureDescriptors.put(THERMADOR_SUPPORT, thermadorDescriptor());
        featureDescriptors.put(WASHER_DRYER_SUPPORT, washerDryerDescriptor());
        featureDescriptors.put(REFRIGERATOR_SUPPORT, refrigeratorDescriptor());
        featureDescriptors.put(FREEZER_SUPPORT, freezerDescriptor());
        featureDescriptors.put(WINE_COOLER_SUPPORT, wineCoolerDescriptor());
        featureDescriptors.put(EASY_REORDER_SERVICE, easyReorderServiceDescriptor());
        featureDescriptors.put(EASY_REORDER_ADRS_INTEGRATION, easyReorderAdrsIntegrationDescriptor());
        featureDescriptors.put(ADRS_INTEGRATED_SERVICES_REMOVAL, adrsIntegratedServicesRemovalDescriptor());
        featureDescriptors.put(EXTENDED_NETWORK_SETTINGS, extendedNetworkSettingsDescriptor());
        featureDescriptors.put(HOB_SP200, hobSp200Descriptor());
        // The descriptor method for this key is named miriVelDescriptor rather than after the
        // constant.
        featureDescriptors.put(REFRIGERATION_OBJECT_RECOGNITION_SUPPORT, miriVelDescriptor());
        featureDescriptors.put(APP_INTRO, appIntroDescriptor());
        featureDescriptors.put(WEB_EXTENSION_SHOPPING_LIST, webExtensionShoppingListDescriptor());
        featureDescriptors.put(EXTERNAL_ACTION_HANDLER, externalActionHandlerDescriptor());
        featureDescriptors.put(QR_CODE_SCANNER, qrCodeScannerDescriptor());
        featureDescriptors.put(GAGGENAU_OVEN, gaggenauOvenDescriptor());
        featureDescriptors.put(NEW_REGISTRATION, newRegistrationDescriptor());
        // ENDPOINT_CHANGES is described as a login endpoint change, and the helper is named
        // accordingly.
        featureDescriptors.put(ENDPOINT_CHANGES, loginEndpointChangesDescriptor());
        featureDescriptors.put(DDF_FEATURE_LEAK, ddfFeatureLeakDescriptor());
        featureDescriptors.put(COFFEEMAKER_2018, coffeemaker2018Descriptor());
        featureDescriptors.put(INVENTORY_LIST, inventoryListDescriptor());
        featureDescriptors.put(CLEANING_ROBOT_IMPROVEMENTS_PI1, cleaningRobotImprovementsPi1Descriptor());
        featureDescriptors.put(SINGAPORE_SUPPORT, singaporeSupportDescriptor());
        featureDescriptors.put(NEW_GUIDANCE_SAP, newSapGuidanceDescriptor());
        return featureDescriptors;
    }

    /**
     * Get this ObservableValue of feature toggle {@code feature}. Changing the returned value is persisted
     * with {@link PreferenceStore}.
     * <p/>
     * Note the method signature of having the {@link ResourceHelper} as dependency.
     *
     * @param resourceHelper dependency to {@link ResourceHelper}
     * @param feature        name of feature toggle
     * @return observable feature toggle value
     */
    public static ObservableValue<Boolean> observeFeature(final ResourceHelper resourceHelper, final String feature) {
        // Creates the observable lazily on the first request for a toggle; every later call
        // returns that same instance, whatever ResourceHelper is passed.
        if (!toggleCache.containsKey(feature)) {
            toggleCache.put(feature, PropertyFactory.create(() -> {
                        // The key is rebuilt inside the getter, so a stored value is looked up
                        // under the version name that ResourceHelper reports at the time of
                        // reading.
                        String featurePreferenceKey = buildFeatureKey(resourceHelper, feature);
                        // The stored preference wins; otherwise the default is ToggleKeys
                        // membership. For example, an unstored NEFF_SUPPORT reads true because
                        // ToggleKeys lists it, while an unstored HOB_SP200 reads false because it
                        // is absent.
                        return PreferenceStore.contains(featurePreferenceKey)
                                ? PreferenceStore.getBoolean(featurePreferenceKey)
                                : ToggleKeys.getKeys().contains(feature);
                    },
                    value -> PreferenceStore.putBoolean(buildFeatureKey(resourceHelper, feature), value)));
        }
        // The map lookup always succeeds here because the branch above guarantees an entry for
        // this feature.
        return toggleCache.get(feature);
    }

    @Deprecated
    public static boolean isFeatureEnabled(final ResourceHelper resourceHelper, final String feature) {
        // Performs the same lookup as the observable's getter but on every call and without
        // touching toggleCache, so no observable is created.
        String featurePreferenceKey = buildFeatureKey(resourceHelper, feature);

        // Falls back to the ToggleKeys default when nothing is stored for the current version
        // name.
        return PreferenceStore.contains(featurePreferenceKey)
                ? PreferenceStore.getBoolean(featurePreferenceKey)
                : ToggleKeys.getKeys().contains(feature);
    }

    @Deprecated
    public static void setFeatureEnabled(ResourceHelper resourceHelper, String feature, boolean enabled) {
        String featurePreferenceKey = buildFeatureKey(resourceHelper, feature);
        // Writes only the preference under the current version's key; the cached observable for
        // this feature is not used for the write.
        PreferenceStore.putBoolean(featurePreferenceKey, enabled);
    }

    private static String buildFeatureKey(ResourceHelper resourceHelper, String feature) {
        // Joins the feature name and the version name with nothing between them, so a version name
        // V turns NEFF_SUPPORT into the key FeatureToggle.Neff.SupportV. A different version name
        // therefore finds no stored value, and the toggle reverts to its ToggleKeys default.
        return resourceHelper.formatString("%s%s", feature, resourceHelper.getAppVersionName());
    }

    /**
     * Descriptor text is display-only: neither the name nor the description takes part in
     * preference keys or default lookups.
     */
    private static FeatureDescriptor cleaningRobotDescriptor() {
        return new FeatureDescriptor("Cleaning Robot Support", "Enable or Disable the support of the Cleaning Robot");
    }

    private static FeatureDescriptor neffDescriptor() {
        return new FeatureDescriptor("Neff Support", "Enable or disable the support for the brand Neff");
    }

    private static FeatureDescriptor thermadorDescriptor() {
        return new FeatureDescriptor("Thermador Support", "Enable or disable the support for the brand Thermador");
    }

    private static FeatureDescriptor refrigeratorDescriptor() {
        return new FeatureDescriptor("Refrigerator Support", "Enable or Disable the support on the Refrigerator");
    }

    private static FeatureDescriptor freezerDescriptor() {
        return new FeatureDescriptor("Freezer Support", "Enable or Disable the support on the Freezer");
    }

    private static FeatureDescriptor wineCoolerDescriptor() {
        return new FeatureDescriptor("Wine Cooler Support", "Enable or Disable the support on the Wine Cooler");
    }

    private static FeatureDescriptor washerDryerDescriptor() {
        return new FeatureDescriptor("Washer Dryer", "Enable or disable the support for the washer dryer module.");
    }

    private static FeatureDescriptor easyReorderServiceDescriptor() {
        return new FeatureDescriptor("Easy reorder service", "Enable or disable the support for the easy reorder service functionality.");
    }

    private static FeatureDescriptor easyReorderAdrsIntegrationDescriptor() {
        return new FeatureDescriptor("Easy reorder service ADRS integration",
                "Enable or disable the support for the ADRS inside easy reorder service functionality.");
    }

    /**
     * The description mentions only disabling, unlike the other descriptors; the stored boolean is
     * read the same way as for every other toggle.
     */
    private static FeatureDescriptor adrsIntegratedServicesRemovalDescriptor() {
        return new FeatureDescriptor("ADRS Integrated Services Removal",
                "Disable the integration of ADRS inside the integrated services.");
    }

    private static FeatureDescriptor extendedNetworkSettingsDescriptor() {
        return new FeatureDescriptor("Extended network settings", "Enable or disable the support for the extended network settings.");
    }

    private static FeatureDescriptor hobSp200Descriptor() {
        return new FeatureDescriptor("Hob SP 200", "Enable or disable hob SP200 features.");
    }

    /**
     * Supplies the descriptor registered under REFRIGERATION_OBJECT_RECOGNITION_SUPPORT.
     */
    private static FeatureDescriptor miriVelDescriptor() {
        return new FeatureDescriptor("Object Recognition Support", "Enable or disable Object Recognition Support");
    }

    private static FeatureDescriptor appIntroDescriptor() {
        return new FeatureDescriptor("App Intro", "Enable or disable App Intro");
    }

    private static FeatureDescriptor webExtensionShoppingListDescriptor() {
        return new FeatureDescriptor("WebExtension: Shopping List", "Enable or disable the support for WebExtension: Shopping List");
    }

    private static FeatureDescriptor externalActionHandlerDescriptor() {
        return new FeatureDescriptor("External Action Handler", "Enable support external action handling");
    }

    private static FeatureDescriptor qrCodeScannerDescriptor() {
        return new FeatureDescriptor("QR code scanner", "Enable support for internal QR code scanning");
    }

    private static FeatureDescriptor gaggenauOvenDescriptor() {
        return new FeatureDescriptor("Gaggenau Oven", "Enable or disable Gaggenau Oven features");
    }

    private static FeatureDescriptor newRegistrationDescriptor() {
        return new FeatureDescriptor("New Registration", "Enable or disable new registration process");
    }

    /**
     * Registered under ENDPOINT_CHANGES, although the display name speaks of login endpoints.
     */
    private static FeatureDescriptor loginEndpointChangesDescriptor() {
        return new FeatureDescriptor("Login Endpoint Changes", "Enable or disable endpoint changes");
    }

    private static FeatureDescriptor coffeemaker2018Descriptor() {
        return new FeatureDescriptor("Coffeemaker 2018", "Enable or disable Coffemaker 2018 features");
    }

    private static FeatureDescriptor ddfFeatureLeakDescriptor() {
        return new FeatureDescriptor("DDF Feature Leak", "Enable or disable DDF Feature Leak features");
    }

    private static FeatureDescriptor inventoryListDescriptor() {
        return new FeatureDescriptor("Inventory List", "Enable or disable Inventory List");
    }

    private static FeatureDescriptor cleaningRobotImprovementsPi1Descriptor() {
        return new FeatureDescriptor("Cleaning Robot Improvements Pi1", "Enable or disable the Improvements for the Cleaning Robot for first Program Increment.");
    }

    private static FeatureDescriptor singaporeSupportDescriptor() {
        return new FeatureDescriptor("Singapore Support", "Enable or disable the support for the country Singapore");
    }

    private static FeatureDescriptor newSapGuidanceDescriptor() {
        return new FeatureDescriptor("New SAP Guidance Process", "Enable or disable the new SAP guidance");
    }

    /**
     * Registered under CLEANING_ROBOT_STREAMING. That toggle is absent from ToggleKeys, so it
     * stays off until a value is stored for it.
     */
    private static FeatureDescriptor cleaningRobotStreamingDescriptor() {
        return new FeatureDescriptor("Cleaning Robot Streaming", "Enable or disable possibility to see video stream on Cleaning Robot");
    }
}
