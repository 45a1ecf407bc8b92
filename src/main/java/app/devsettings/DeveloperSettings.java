/*
 * Stores developer and debug settings in a KeyValueStore resolved from Koin, and exposes most of
 * them as BaseProperty objects that the constructor builds with AccessorProperty.of from pairs of
 * private getters and setters. Several getters override the stored value by build type: on app
 * store builds the file, BTM file, ELK and UDP logging flags, certificate pinning and the action
 * handler mock all read false, and test builds hide the backend indicator. The log level depends
 * on both the app store flag and the SEND_PROD_LOGS_TO_ELK toggle. Hub region, backend type and
 * backend are stored as strings and parsed back into enum-like types, giving null when nothing
 * usable is stored. resetDefaults writes the shared default values back for three of the settings.
 */
package app.devsettings;

import app.properties.AccessorProperty;
import app.properties.BaseProperty;
import app.toggles.FeatureToggleChecker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.services.datastore.KeyValueStore;
import com.telvivel.welvirix.app.services.datastore.StoreKey;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendType;
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion;
import com.telvivel.welvirix.app.services.specification.HubBackend;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;

import java.util.HashSet;
import java.util.Set;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.koin.java.KoinJavaComponent;

public class DeveloperSettings {

    /**
     * Logs history limits that cannot be parsed and stored hub names that do not resolve to a
     * constant.
     */
    private final TaggedLogger logger = LoggerKt2.loggerForClass(DeveloperSettings.class);

    /**
     * Every private getter and setter and every public accessor reads from and writes to this
     * store. The constructor fills it from Koin.
     */
    @NonNull
    private final KeyValueStore dataStore;

    /**
     * Used only by the two log-level methods, which check the SEND_PROD_LOGS_TO_ELK toggle.
     */
    @NonNull
    private final FeatureToggleChecker featureToggles;

    /**
     * Each property field is assigned in the constructor from the matching private getter and
     * setter below. Reads and writes through a property therefore pick up the build-type overrides
     * in those getters.
     */
    private final BaseProperty<Boolean> backendIndicator;
    private final BaseProperty<Boolean> certificatePinningDisabled;
    /**
     * Typed as String even though the limit is numeric. The setter checks that the text parses as
     * an int and stores the default limit otherwise.
     */
    private final BaseProperty<String> historyNotificationLimit;
    private final BaseProperty<Integer> logLevel;
    private final BaseProperty<String> prodElkLoggingTime;
    private final BaseProperty<Boolean> elkLoggingEnabled;
    private final BaseProperty<Boolean> fileBtmLoggingEnabled;
    private final BaseProperty<Boolean> fileLoggingEnabled;
    private final BaseProperty<Boolean> presentationModeEnabled;
    private final BaseProperty<Boolean> screenshotModeEnabled;
    private final BaseProperty<String> screenshotModeForeName;
    private final BaseProperty<String> screenshotModeSurName;
    private final BaseProperty<Boolean> udpLoggingEnabled;
    private final BaseProperty<String> udpLoggingIp;
    private final BaseProperty<String> udpLoggingPort;
    private final BaseProperty<Boolean> talsaLiaFallbackDisabled;
    private final BaseProperty<Boolean> showUnlocalizedCategories;
    private final BaseProperty<Boolean> optionValidationDisabled;
    private final BaseProperty<Boolean> shortSetupChecks;
    private final BaseProperty<Boolean> actionHandlerMockEnabled;
    private final BaseProperty<String> guidedRecipeUrl;
    private final BaseProperty<Boolean> bluetoothValidationDisabled;
    private final BaseProperty<Boolean> useDevCertificates;
    private final BaseProperty<Boolean> forceTokenPairing;
    private final BaseProperty<Boolean> useNrfBluetoothLibraryPairing;
    private final BaseProperty<Set<String>> restartApplianceOnboarding;
    private final BaseProperty<String> btmCertificateRefreshRate;

    /**
     * Fallback limit, used when the stored limit is null or empty, and when the setter receives
     * text that Integer.parseInt rejects.
     */
    private static final long DEFAULT_HISTORY_LIMIT = 100L;

    private void setUdpLoggingPort(String port) {
        dataStore.putString(StoreKey.UDP_LOGGING_PORT.getStoredKey(), port);
    }

    private Boolean getFileLoggingEnabled() {
        // On app store builds this returns false whatever is stored, even though the setter still
        // writes the key. On other builds an unset key reads as true.
        if (DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild()) return false;
        return dataStore.getBoolean(StoreKey.FILE_LOGGING_ENABLED.getStoredKey(), true);
    }

    private void setFileLoggingEnabled(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.FILE_LOGGING_ENABLED.getStoredKey(), isEnabled);
    }

    private Boolean getFileBtmLoggingEnabled() {
        if (DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild()) return false;
        return dataStore.getBoolean(StoreKey.FILE_BTM_LOGGING_ENABLED.getStoredKey(), true);
    }

    private void setFileBtmLoggingEnabled(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.FILE_BTM_LOGGING_ENABLED.getStoredKey(), isEnabled);
    }
    private Boolean getElkLoggingEnabled() {
        if (DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild()) return false;
        // The default comes from getDefaultElkLoggingEnabled, which resetDefaults also uses, so an
        // unset key and a reset give the same value.
        return dataStore.getBoolean(StoreKey.ELK_LOGGING_ENABLED.getStoredKey(), getDefaultElkLoggingEnabled());
    }

    private void setElkLoggingEnabled(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.ELK_LOGGING_ENABLED.getStoredKey(), isEnabled);
    }

    private Boolean getCertificatePinningDisabled() {
        // App store builds never report pinning as disabled. Elsewhere the flag defaults to false.
        if (DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild()) return false;
        return dataStore.getBoolean(StoreKey.DISABLE_CERTIFIACTE_PINNING.getStoredKey(), false);
    }

    private String getProdElkLoggingTimeInSeconds() {
        // Returns null when nothing is stored, and the value is not checked as a number, so
        // callers must handle both null and non-numeric text.
        return dataStore.getString(StoreKey.PROD_ELK_LOGGING_TIME_IN_SECONDS.getStoredKey(), null);
    }

    private void setProdElkLoggingTimeInSeconds(String prodLogExpirationTime) {
        dataStore.putString(StoreKey.PROD_ELK_LOGGING_TIME_IN_SECONDS.getStoredKey(), prodLogExpirationTime);
    }
    private Boolean getPresentationModeEnabled() {
        return dataStore.getBoolean(StoreKey.PRESENTATION_MODE_ENABLED.getStoredKey(), false);
    }

    private void setPresentationModeEnabled(Boolean presentationModeEnabled) {
        dataStore.putBoolean(StoreKey.PRESENTATION_MODE_ENABLED.getStoredKey(), presentationModeEnabled);
    }

    private Boolean getScreenshotModeEnabled() {
        return dataStore.readBoolean(StoreKey.SCREENSHOT_MODE_ENABLED.getStoredKey());
    }

    private void setScreenshotModeEnabled(Boolean screenshotModeEnabled) {
        dataStore.putBoolean(StoreKey.SCREENSHOT_MODE_ENABLED.getStoredKey(), screenshotModeEnabled);
        // Also sets the backend indicator to the opposite value through its property: enabling
        // screenshot mode turns the indicator off and disabling it turns the indicator on. The
        // argument must not be null, because the negation unboxes it.
        getBackendIndicatorProperty().set(!screenshotModeEnabled);
    }

    private String getScreenshotModeForeName() {
        // Supplies a fixed placeholder fore name when none is stored. The surname getter below
        // works the same way.
        return dataStore.getString(StoreKey.SCREENSHOT_MODE_FORE_NAME.getStoredKey(), "Max");
    }

    private void setScreenshotModeForeName(String foreName) {
        dataStore.putString(StoreKey.SCREENSHOT_MODE_FORE_NAME.getStoredKey(), foreName);
    }

    private String getScreenshotModeSurName() {
        return dataStore.getString(StoreKey.SCREENSHOT_MODE_SUR_NAME.getStoredKey(), "Mustermann");
    }

    private void setScreenshotModeSurName(String surName) {
        dataStore.putString(StoreKey.SCREENSHOT_MODE_SUR_NAME.getStoredKey(), surName);
    }

    private void setCertificatePinningDisabled(Boolean isDisabled) {
        dataStore.putBoolean(StoreKey.DISABLE_CERTIFIACTE_PINNING.getStoredKey(), isDisabled);
    }

    private Boolean getTalsaLiaFallbackDisabled() {
        return dataStore.readBoolean(StoreKey.DISABLE_FEATURE_ASSETS_FALLBACK.getStoredKey());
    }

    private void setTalsaLiaFallbackDisabled(Boolean isDisabled) {
        dataStore.putBoolean(StoreKey.DISABLE_FEATURE_ASSETS_FALLBACK.getStoredKey(), isDisabled);
    }

    private Boolean getShowUnlocalizedNotificationCategories() {
        return dataStore.readBoolean(StoreKey.SHOW_UNLOCALIZED_NOTIFICATION_CATEGORIES.getStoredKey());
    }

    private void setShowUnlocalizedNotificationCategories(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.SHOW_UNLOCALIZED_NOTIFICATION_CATEGORIES.getStoredKey(), isEnabled);
    }

    private Boolean getOptionValidationDisabled() {

        // An unset key reads as true through getDefaultOptionValidationDisabled, so validation
        // stays disabled until someone stores false.
        return dataStore.getBoolean(StoreKey.DISABLE_OPTION_VALIDATION.getStoredKey(), getDefaultOptionValidationDisabled());
    }

    private void setOptionValidationDisabled(Boolean isDisabled) {
        dataStore.putBoolean(StoreKey.DISABLE_OPTION_VALIDATION.getStoredKey(), isDisabled);
    }

    private Boolean getShortSetupChecks() {
        return dataStore.readBoolean(StoreKey.SHORT_SETUP_CHECKS.getStoredKey());
    }

    private void setShortSetupChecks(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.SHORT_SETUP_CHECKS.getStoredKey(), isEnabled);
    }

    private Boolean getActionHandlerMockEnabled() {
        // The stored value is read first and then replaced by FALSE on app store builds, so the
        // mock cannot be enabled there.
        Boolean isEnabled = dataStore.getBoolean(StoreKey.ACTIONHANDLER_MOCK_ENABLED.getStoredKey(), false);
        return DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild() ? Boolean.FALSE : isEnabled;
    }

    private void setActionHandlerMockEnabled(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.ACTIONHANDLER_MOCK_ENABLED.getStoredKey(), isEnabled);
    }

    private String getHistoryNotificationLimit() {
        // readString takes no default, so a null or empty result falls through to the constant.
        // For example, a stored "" gives "100" and a stored "25" gives "25". The text is returned
        // as stored, without checking that it is numeric.
        String historyNotificationLimit = dataStore.readString(StoreKey.HISTORY_NOTIFICATION_LIMIT.getStoredKey());
        if (historyNotificationLimit != null && !historyNotificationLimit.isEmpty()) {
            return historyNotificationLimit;
        }
        return String.valueOf(DEFAULT_HISTORY_LIMIT);
    }

    private String getGuidedRecipeUrl() {
        return dataStore.getString(StoreKey.GUIDED_RECIPE_URL.getStoredKey(), "https://content.example/app/start.html");
    }

    private void setGuidedRecipeUrl(String url) {
        dataStore.putString(StoreKey.GUIDED_RECIPE_URL.getStoredKey(), url);
    }

    private Boolean getBluetoothValidationDisabled() {
        // The default follows simulator mode: an unset key reads true in simulator mode and false
        // otherwise.
        return dataStore.getBoolean(StoreKey.DISABLE_BLUETOOTH_VALIDATION.getStoredKey(), DefaultAppFeatureFlags.INSTANCE.isSimulatorMode());
    }

    private void setBluetoothValidationDisabled(Boolean isDisabled) {
        dataStore.putBoolean(StoreKey.DISABLE_BLUETOOTH_VALIDATION.getStoredKey(), isDisabled);
    }

    private Boolean getUseDevCertificates() {
        return dataStore.getBoolean(StoreKey.USE_DEV_CERTIFICATES.getStoredKey(), false);
    }

    private void setUseDevCertificates(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.USE_DEV_CERTIFICATES.getStoredKey(), isEnabled);
    }

    private Boolean getForceTokenPairing() {
        return dataStore.getBoolean(StoreKey.FORCE_TOKEN_PAIRING.getStoredKey(), false);
    }

    private void setForceTokenPairing(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.FORCE_TOKEN_PAIRING.getStoredKey(), isEnabled);
    }

    private Boolean getUseNrfBluetoothLibraryPairing() {
        // An unset key reads as true, the same value resetDefaults writes.
        return dataStore.getBoolean(StoreKey.USE_NRF_BLUETOOTH_LIBRARY_PAIRING.getStoredKey(), getDefaultNrfBluetoothLibraryPairing());
    }

    private void setUseNrfBluetoothLibraryPairing(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.USE_NRF_BLUETOOTH_LIBRARY_PAIRING.getStoredKey(), isEnabled);
    }

    private boolean getDefaultElkLoggingEnabled() {
        return false;
    }

    private void setHistoryNotificationLimit(final String limit) {
        // Starts from the caller's text and is replaced by the default only when parsing fails.
        String notificationLimit = limit;
        try {
            // The parse only validates the text and its result is discarded. For example, "50" is
            // stored as "50", while "abc", an out-of-range value such as "3000000000", and null
            // all throw NumberFormatException and are stored as "100".
            Integer.parseInt(limit);
        } catch (final NumberFormatException exception) {
            logger.debug("Value %s cannot be parsed to a long integer: wrong format. Setting the notification limit to default value %s instead." ,limit, String.valueOf(DEFAULT_HISTORY_LIMIT));
            notificationLimit = String.valueOf(DEFAULT_HISTORY_LIMIT);
        }

        dataStore.putString(StoreKey.HISTORY_NOTIFICATION_LIMIT.getStoredKey(), notificationLimit);
    }

    private int getDefaultLogLevel() {
        // Only reached when getLogLevel finds no stored level. App store builds with the toggle on
        // default to 4, and every other case defaults to 8.
        if (DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild() && featureToggles.isEnabled(com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle.SEND_PROD_LOGS_TO_ELK)) {
            return 4;
        } else {
            return 8;
        }
    }

    /**
     * Uses a raw Set with a new empty HashSet as the default, so an unset key gives an empty,
     * mutable set rather than null.
     */
    private Set getRestartApplianceOnboarding() {
        return dataStore.getStringSet(StoreKey.RESTART_APPLIANCE_ONBOARDING.getStoredKey(), new HashSet<>());
    }

    private boolean getDefaultNrfBluetoothLibraryPairing() {
        return true;
    }

    /**
     * Stores the given set as a string set. The parameter is a raw Set, matching the getter.
     */
    private void setRestartApplianceOnboarding(Set feature) {
        dataStore.putStringSet(StoreKey.RESTART_APPLIANCE_ONBOARDING.getStoredKey(), feature);
    }

    private boolean getDefaultOptionValidationDisabled() {
        return true;
    }

    private String getBtmCertificateRefreshRate() {
        return dataStore.getString(StoreKey.BTM_CERTIFICATE_CUSTOM_REFRESH_RATE_IN_SECONDS.getStoredKey(), null);
    }

    private void setBtmCertificateRefreshRate(String customRefreshRate) {
        dataStore.putString(StoreKey.BTM_CERTIFICATE_CUSTOM_REFRESH_RATE_IN_SECONDS.getStoredKey(), customRefreshRate);
    }

    private Integer getLogLevel() {
        // On app store builds without the toggle, this returns 8 whatever is stored. With the
        // toggle, it returns the stored level or 4. Builds other than app store builds return the
        // stored level or 8.
        if (DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild() && !featureToggles.isEnabled(FeatureToggle.SEND_PROD_LOGS_TO_ELK)) {
            return 8;
        }
        return dataStore.getInt(StoreKey.LOG_LEVEL.getStoredKey(), getDefaultLogLevel());
    }

    private void setLogLevel(Integer logLevel) {
        dataStore.putInt(StoreKey.LOG_LEVEL.getStoredKey(), logLevel);
    }

    private Boolean getBackendIndicator() {
        // Test builds always hide the indicator. Elsewhere it is shown unless false is stored, and
        // setScreenshotModeEnabled also writes it.
        if (DefaultAppFeatureFlags.INSTANCE.isTestBuild()) return false;
        return dataStore.getBoolean(StoreKey.BACKEND_INDICATOR.getStoredKey(), true);
    }

    private Boolean getUdpLoggingEnabled() {
        // App store builds never report UDP logging as enabled. Elsewhere the value comes from
        // readBoolean, which has no explicit default.
        if (DefaultAppFeatureFlags.INSTANCE.isAppStoreBuild()) return false;
        return dataStore.readBoolean(StoreKey.UDP_LOGGING_ENABLED.getStoredKey());
    }

    private void setBackendIndicator(Boolean indicatorOn) {
        dataStore.putBoolean(StoreKey.BACKEND_INDICATOR.getStoredKey(), indicatorOn);
    }

    private void setUdpLoggingEnabled(Boolean isEnabled) {
        dataStore.putBoolean(StoreKey.UDP_LOGGING_ENABLED.getStoredKey(), isEnabled);
    }

    private String getUdpLoggingIp() {
        // Like the port getter below, this uses readString, so it can return null when no address
        // is stored.
        return dataStore.readString(StoreKey.UDP_LOGGING_IP.getStoredKey());
    }

    private void setUdpLoggingIp(String ipAddress) {
        dataStore.putString(StoreKey.UDP_LOGGING_IP.getStoredKey(), ipAddress);
    }

    private String getUdpLoggingPort() {
        return dataStore.readString(StoreKey.UDP_LOGGING_PORT.getStoredKey());
    }

    public BaseProperty<Boolean> getOptionValidationProperty() {
        return this.optionValidationDisabled;
    }

    public BaseProperty<Boolean> getPresentationModeProperty() {
        return this.presentationModeEnabled;
    }

    public BaseProperty<String> getProdElkLoggingTimeProperty() {
        return this.prodElkLoggingTime;
    }

    public BaseProperty<Set<String>> getRestartApplianceOnboardingProperty() {
        return this.restartApplianceOnboarding;
    }

    public BaseProperty<Boolean> getScreenshotModeProperty() {
        return this.screenshotModeEnabled;
    }

    public BaseProperty<String> getScreenshotModeForeNameProperty() {
        return this.screenshotModeForeName;
    }

    public BaseProperty<String> getScreenshotModeSurNameProperty() {
        return this.screenshotModeSurName;
    }

    public void setHubRegion(HubRegion.HubRegionType region) {
        // The write is skipped for null and when the value equals the currently parsed region, so
        // null never clears a stored region. getHubRegion reads the value back with valueOf, so
        // the round trip relies on toString giving the constant name.
        if (region != null && region != getHubRegion()) {
            dataStore.putString(StoreKey.HCA_REGION_HUB.getStoredKey(), region.toString());
        }
    }

    public void setHubBackendType(HubBackendType type) {
        // Follows the same rule as setHubRegion: null is ignored, an unchanged type is not
        // rewritten, and the text is read back with valueOf.
        if (type != null && type != getHubBackendType()) {
            dataStore.putString(StoreKey.HCA_BACKEND_TYPE.getStoredKey(), type.toString());
        }
    }

    public void setHubBackend(HubBackend hubBackend) {
        // Follows the same rule as setHubRegion for the backend, comparing against the value
        // getHubBackend parses.
        if (hubBackend != null && hubBackend != getHubBackend()) {
            dataStore.putString(StoreKey.HCA_BACKEND.getStoredKey(), hubBackend.toString());
        }
    }

    /**
     * Resets only option validation, nRF library pairing and ELK logging, using the same default
     * methods their getters fall back to. The writes go through the properties to the store, and
     * all other settings keep their values.
     */
    public void resetDefaults() {
        getOptionValidationProperty().set(getDefaultOptionValidationDisabled());
        getUseNrfBluetoothLibraryPairingProperty().set(getDefaultNrfBluetoothLibraryPairing());
        getElkLoggingEnabledProperty().set(getDefaultElkLoggingEnabled());
    }

    public void setLastUsedCustomColor(String category, int color) {
        // The key is the category text followed by the base key, so each category gets its own
        // slot. A category of "a" stores under "a" plus the base key.
        dataStore.putInt(category + StoreKey.LAST_USED_CUSTOM_COLOR.getStoredKey(), color);
    }

    public void setPresentationModePin(String pin) {
        dataStore.putString(StoreKey.PRESENTATION_MODE_PIN.getStoredKey(), pin);
    }

    public BaseProperty<Boolean> getShortSetupChecksProperty() {
        return this.shortSetupChecks;
    }

    public BaseProperty<Boolean> getShowUnlocalizedNotificationCategoriesProperty() {
        return this.showUnlocalizedCategories;
    }

    public BaseProperty<Boolean> getUdpLoggingEnabledProperty() {
        return this.udpLoggingEnabled;
    }

    public BaseProperty<String> getUdpLoggingIpProperty() {
        return this.udpLoggingIp;
    }

    public BaseProperty<String> getUdpLoggingPortProperty() {
        return this.udpLoggingPort;
    }

    public BaseProperty<Boolean> getUseDevCertificatesProperty() {
        return this.useDevCertificates;
    }

    public BaseProperty<Boolean> getUseNrfBluetoothLibraryPairingProperty() {
        return this.useNrfBluetoothLibraryPairing;
    }

    public BaseProperty<Boolean> getActionHandlerMockEnabledProperty() {
        return this.actionHandlerMockEnabled;
    }

    public BaseProperty<Boolean> getBackendIndicatorProperty() {
        return this.backendIndicator;
    }

    public BaseProperty<String> getBtmCertificateRefreshRateProperty() {
        return this.btmCertificateRefreshRate;
    }

    public BaseProperty<Boolean> getFileBtmLoggingEnabledProperty() {
        return this.fileBtmLoggingEnabled;
    }

    public BaseProperty<Boolean> getCertificatePinningDisabledProperty() {
        return this.certificatePinningDisabled;
    }

    public BaseProperty<Boolean> getTalsaLiaFallbackDisabledProperty() {
        return this.talsaLiaFallbackDisabled;
    }

    public BaseProperty<Boolean> getElkLoggingEnabledProperty() {
        return this.elkLoggingEnabled;
    }

    public BaseProperty<Boolean> getFileLoggingEnabledProperty() {
        return this.fileLoggingEnabled;
    }

    public BaseProperty<Boolean> getForceTokenPairingProperty() {
        return this.forceTokenPairing;
    }

    @Nullable
    public HubRegion.HubRegionType getHubRegion() {
        // Returns null both when nothing is stored and when the stored name is not a constant. An
        // invalid name is only logged at info level and stays in the store, so it is logged again
        // on every read.
        String storedHubRegion = dataStore.readString(StoreKey.HCA_REGION_HUB.getStoredKey());
        if (storedHubRegion != null) {
            try {
                return HubRegion.HubRegionType.valueOf(storedHubRegion);
            } catch (Exception e) {
                logger.info("Stored Region Hub key %s is not a valid Region! Using default instead.", storedHubRegion);
            }
        }
        return null;
    }

    @Nullable
    public HubBackendType getHubBackendType() {
        // Parses the stored text the same way as getHubRegion and returns null when the key is
        // missing or the name is unknown.
        String storedHubBackendType = dataStore.readString(StoreKey.HCA_BACKEND_TYPE.getStoredKey());
        if (storedHubBackendType != null) {
            try {
                return HubBackendType.valueOf(storedHubBackendType);
            } catch (Exception e) {
                logger.info("Stored Backend Type key %s is not a valid BackendType! Using default instead.", storedHubBackendType);
            }
        }
        return null;
    }

    @Nullable
    public HubBackend getHubBackend() {
        // Parses the stored text with HubBackend.valueOf and returns null when it is missing or
        // rejected, logging the rejected text.
        String storedHubBackend = dataStore.readString(StoreKey.HCA_BACKEND.getStoredKey());
        if (storedHubBackend != null) {
            try {
                return HubBackend.valueOf(storedHubBackend);
            } catch (Exception e) {
                logger.info("Stored hca-key %s is not a valid HCA! Using default instead.", storedHubBackend);
            }
        }
        return null;
    }

    public int getLastUsedCustomColor(String category) {
        // Returns -1 when no color is stored for the category. It uses the same category-prefixed
        // key as the setter.
        return dataStore.getInt(category + StoreKey.LAST_USED_CUSTOM_COLOR.getStoredKey(), -1);
    }

    public String getPresentationModePin() {
        // Returns an empty string when no pin has been stored.
        return dataStore.getString(StoreKey.PRESENTATION_MODE_PIN.getStoredKey(), "");
    }

    public BaseProperty<String> getGuidedRecipeUrlProperty() {
        return this.guidedRecipeUrl;
    }

    public BaseProperty<Integer> getLogLevelProperty() {
        return this.logLevel;
    }

    public BaseProperty<Boolean> getBluetoothValidationDisabledProperty() {
        return this.bluetoothValidationDisabled;
    }

    public BaseProperty<String> getHistoryNotificationLimitProperty() {
        return this.historyNotificationLimit;
    }

    /**
     * Takes its dependencies from the global Koin container, so Koin must already provide
     * KeyValueStore and FeatureToggleChecker when this runs, or the lookups fail.
     */
    public DeveloperSettings() {

        dataStore = KoinJavaComponent.get(KeyValueStore.class);
        featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
        // Each property captures method references bound to this instance. Changing a getter's
        // behaviour changes every caller that reads through the property.
        backendIndicator = AccessorProperty.of(this::getBackendIndicator, this::setBackendIndicator);
        certificatePinningDisabled = AccessorProperty.of(this::getCertificatePinningDisabled, this::setCertificatePinningDisabled);
        historyNotificationLimit = AccessorProperty.of(this::getHistoryNotificationLimit, this::setHistoryNotificationLimit);
        logLevel = AccessorProperty.of(this::getLogLevel, this::setLogLevel);
        udpLoggingEnabled = AccessorProperty.of(this::getUdpLoggingEnabled, this::setUdpLoggingEnabled);
        udpLoggingIp = AccessorProperty.of(this::getUdpLoggingIp, this::setUdpLoggingIp);
        udpLoggingPort = AccessorProperty.of(this::getUdpLoggingPort, this::setUdpLoggingPort);
        fileLoggingEnabled = AccessorProperty.of(this::getFileLoggingEnabled, this::setFileLoggingEnabled);
        fileBtmLoggingEnabled = AccessorProperty.of(this::getFileBtmLoggingEnabled, this::setFileBtmLoggingEnabled);
        elkLoggingEnabled = AccessorProperty.of(this::getElkLoggingEnabled, this::setElkLoggingEnabled);
        prodElkLoggingTime = AccessorProperty.of(this::getProdElkLoggingTimeInSeconds, this::setProdElkLoggingTimeInSeconds);
        presentationModeEnabled = AccessorProperty.of(this::getPresentationModeEnabled, this::setPresentationModeEnabled);
        screenshotModeEnabled = AccessorProperty.of(this::getScreenshotModeEnabled, this::setScreenshotModeEnabled);
        screenshotModeForeName = AccessorProperty.of(this::getScreenshotModeForeName, this::setScreenshotModeForeName);
        screenshotModeSurName = AccessorProperty.of(this::getScreenshotModeSurName, this::setScreenshotModeSurName);
        talsaLiaFallbackDisabled = AccessorProperty.of(this::getTalsaLiaFallbackDisabled, this::setTalsaLiaFallbackDisabled);
        showUnlocalizedCategories = AccessorProperty.of(this::getShowUnlocalizedNotificationCategories, this::setShowUnlocalizedNotificationCategories);
        optionValidationDisabled = AccessorProperty.of(this::getOptionValidationDisabled, this::setOptionValidationDisabled);
        shortSetupChecks = AccessorProperty.of(this::getShortSetupChecks, this::setShortSetupChecks);
        actionHandlerMockEnabled = AccessorProperty.of(this::getActionHandlerMockEnabled, this::setActionHandlerMockEnabled);
        guidedRecipeUrl = AccessorProperty.of(this::getGuidedRecipeUrl, this::setGuidedRecipeUrl);
        bluetoothValidationDisabled = AccessorProperty.of(this::getBluetoothValidationDisabled, this::setBluetoothValidationDisabled);
        useDevCertificates = AccessorProperty.of(this::getUseDevCertificates, this::setUseDevCertificates);
        forceTokenPairing = AccessorProperty.of(this::getForceTokenPairing, this::setForceTokenPairing);
        useNrfBluetoothLibraryPairing = AccessorProperty.of(this::getUseNrfBluetoothLibraryPairing, this::setUseNrfBluetoothLibraryPairing);
        // Pairs the raw-Set getter and setter with a property declared as Set<String>.
        restartApplianceOnboarding = AccessorProperty.of(this::getRestartApplianceOnboarding, this::setRestartApplianceOnboarding);
        btmCertificateRefreshRate = AccessorProperty.of(this::getBtmCertificateRefreshRate, this::setBtmCertificateRefreshRate);
    }
}
