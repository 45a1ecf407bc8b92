/*
 * Keeps the app's persistent settings as static accessors over PreferenceStore, keyed by
 * PreferenceKey values. Enum settings are stored by their string form and parsed back with
 * valueOf, giving null when missing or unparsable. The other settings are ObservableValue
 * properties, each built from a getter lambda that reads the store and a setter lambda that writes
 * it. Several setters also fire a public Signal or apply a side effect such as a new log level.
 * Production builds force some properties to fixed values whatever is stored.
 */
package com.telvivel.welvirix.app.b;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.PropertyFactory;
import reactive.bindings.event.Signal;

import ch.qos.logback.classic.Level;

import com.telvivel.welvirix.app.services.logging.LogConfigurator;
import com.telvivel.welvirix.app.services.localization.settings.BackendType;
import com.telvivel.welvirix.app.services.localization.settings.RegionSettings;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.services.storage.PreferenceStore.PreferenceKey;
import com.telvivel.welvirix.app.services.rgc.ServerBackend;
import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AppSettings {

    private AppSettings() {
    }

    /**
     * Writes only a non-null value that differs from the current parsed value; if the stored
     * string cannot be parsed, the getter returns null, so any non-null backend counts as
     * different and replaces it.
     */
    public static void setHcaBackend(BackendEnv backend) {
        if (backend != null && backend != getHcaBackend()) {
            PreferenceStore.putString(PreferenceKey.HCA_BACKEND.getValue(), backend.toString());
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(AppSettings.class);

    /**
     * Returns null both when nothing is stored and when the stored text matches no BackendEnv
     * constant; the second case is also logged as an error.
     */
    @Nullable
    public static BackendEnv getHcaBackend() {

        String valueFromPreferences = PreferenceStore.getString(PreferenceKey.HCA_BACKEND.getValue());
        if (valueFromPreferences != null) {
            try {
                return BackendEnv.valueOf(valueFromPreferences);
            } catch (Exception e) {
                LOG.error("Stored hca-key '{}' is not a valid HCA! Using default instead.", valueFromPreferences);
            }
        }

        return null;
    }

    /**
     * Like setHcaBackend: null and unchanged values cause no write, and the value is stored via
     * toString so getHcaRegionHub can parse it back with valueOf.
     */
    public static void setHcaRegionHub(RegionSettings.Region2 regionHub) {
        if (regionHub != null && regionHub != getHcaRegionHub()) {
            PreferenceStore.putString(PreferenceKey.HCA_REGION_HUB.getValue(), regionHub.toString());
        }
    }

    @Nullable
    public static RegionSettings.Region2 getHcaRegionHub() {

        String valueFromPreferences = PreferenceStore.getString(PreferenceKey.HCA_REGION_HUB.getValue());
        if (valueFromPreferences != null) {
            try {
                return RegionSettings.Region2.valueOf(valueFromPreferences);
            } catch (Exception e) {
                LOG.error("Stored Region Hub key '{}' is not a valid Region! Using default instead.", valueFromPreferences);
            }
        }

        return null;
    }

    /**
     * Like setHcaBackend: null and unchanged values cause no write, and the value is stored via
     * toString so getHcaBackendType can parse it back with valueOf.
     */
    public static void setHcaBackendType(BackendType backendType) {
        if (backendType != null && backendType != getHcaBackendType()) {
            PreferenceStore.putString(PreferenceKey.HCA_BACKEND_TYPE.getValue(), backendType.toString());
        }
    }

    @Nullable
    public static BackendType getHcaBackendType() {
        String valueFromPreferences = PreferenceStore.getString(PreferenceKey.HCA_BACKEND_TYPE.getValue());
        if (valueFromPreferences != null) {
            try {
                return BackendType.valueOf(valueFromPreferences);
            } catch (Exception e) {
                LOG.error("Stored Backend Type key '{}' is not a valid BackendType! Using default instead.", valueFromPreferences);
            }
        }

        return null;
    }

    @Nullable
    public static String getLastUserCountry() {
        return PreferenceStore.getString(PreferenceKey.LAST_USER_COUNTRY.getValue());
    }

    /**
     * Writes on every call without comparing to the stored country.
     */
    public static void setLastUserCountry(@NonNull String lastUserCountry) {
        PreferenceStore.putString(PreferenceKey.LAST_USER_COUNTRY.getValue(), lastUserCountry);
    }

    /**
     * Fired with null as the first argument and the new flag each time the backendIndicator setter
     * runs, including when screenshot mode changes it.
     */
    public static Signal<Boolean> backendIndicatorChanges = Signal.create();

    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000, which fits in int arithmetic
     * before widening to long.
     */
    private static final long DEFAULT_TOKEN_LIFETIME_MS = 6 * 60 * 60 * 1000;

    /**
     * On a production build the getter yields false whatever is stored; otherwise the stored flag
     * applies and defaults to true. The setter persists the value and then notifies
     * backendIndicatorChanges.
     */
    private static ObservableValue<Boolean> backendIndicator = PropertyFactory.create(
            () -> !DefaultAppFeatureFlags.INSTANCE.isProductionBuild() && PreferenceStore.getBoolean(PreferenceKey.BACKEND_INDICATOR.getValue(), true), value -> {
                PreferenceStore.putBoolean(PreferenceKey.BACKEND_INDICATOR.getValue(), value);
                backendIndicatorChanges.fire(null, value);
            });

    public static ObservableValue<Boolean> getBackendIndicator() {
        return backendIndicator;
    }

    /**
     * Kept as a string, with null or empty stored text read as "21600000".
     */
    private static ObservableValue<String> tokenLifetime = PropertyFactory.create(() -> {
        String lifetime = PreferenceStore.getString(PreferenceKey.TOKEN_LIFETIME.getValue());
        return lifetime == null || lifetime.isEmpty() ? String.valueOf(DEFAULT_TOKEN_LIFETIME_MS) : lifetime;
    }, value -> {
        // The parse only checks the value: input such as "6h", or null, throws
        // NumberFormatException and is replaced by the default before storing, while numeric text
        // is stored unchanged.
        try {
            Long.parseLong(value);
        } catch (NumberFormatException e) {
            LOG.debug(String.format("Value %s cannot be parsed to a long integer: wrong format. Setting the token lifetime to default value %s instead.",
                    value, String.valueOf(DEFAULT_TOKEN_LIFETIME_MS)));
            value = String.valueOf(DEFAULT_TOKEN_LIFETIME_MS);
        }
        PreferenceStore.putString(PreferenceKey.TOKEN_LIFETIME.getValue(), value);
    });

    public static ObservableValue<String> getTokenLifetime() {
        return tokenLifetime;
    }

    /**
     * Production builds always read Level.OFF; otherwise the stored level name is converted with
     * Level.toLevel, defaulting to INFO's name when absent. Setting stores levelStr and applies
     * the level at once through LogConfigurator.
     */
    private static ObservableValue<Level> logLevel = PropertyFactory.create(
            () -> DefaultAppFeatureFlags.INSTANCE.isProductionBuild() ? Level.OFF : Level.toLevel(PreferenceStore.getString(PreferenceKey.LOG_LEVEL.getValue(), Level.INFO.levelStr)),
            level -> {
                PreferenceStore.putString(PreferenceKey.LOG_LEVEL.getValue(), level.levelStr);
                LogConfigurator.setLogLevel(level);
            });

    public static ObservableValue<Level> getLogLevel() {
        return logLevel;
    }

    /**
     * Forced to false on production builds; the setter still stores whatever it is given.
     */
    private static ObservableValue<Boolean> udpLoggingEnabled = PropertyFactory.create(
            () -> !DefaultAppFeatureFlags.INSTANCE.isProductionBuild() && PreferenceStore.getBoolean(PreferenceKey.UDP_LOGGING_ENABLED.getValue()),
            value -> PreferenceStore.putBoolean(PreferenceKey.UDP_LOGGING_ENABLED.getValue(), value));

    public static ObservableValue<Boolean> getUdpLoggingEnabled() {
        return udpLoggingEnabled;
    }

    /**
     * Held as raw strings with no format check for the address or the port.
     */
    private static ObservableValue<String> udpLoggingIp = PropertyFactory.create(
            () -> PreferenceStore.getString(PreferenceKey.UDP_LOGGING_IP.getValue()),
            (value) -> PreferenceStore.putString(PreferenceKey.UDP_LOGGING_IP.getValue(), value));

    public static ObservableValue<String> getUdpLoggingIp() {
        return udpLoggingIp;
    }

    private static ObservableValue<String> udpLoggingPort = PropertyFactory.create(
            () -> PreferenceStore.getString(PreferenceKey.UDP_LOGGING_PORT.getValue()),
            (value) -> PreferenceStore.putString(PreferenceKey.UDP_LOGGING_PORT.getValue(), value));

    public static ObservableValue<String> getUdpLoggingPort() {
        return udpLoggingPort;
    }

    /**
     * Defaults to true when the key has never been written, and has no production override.
     */
    private static ObservableValue<Boolean> fileLoggingEnabled = PropertyFactory.create(
            () -> PreferenceStore.getBoolean(PreferenceKey.FILE_LOGGING_ENABLED.getValue(), true),
            value -> PreferenceStore.putBoolean(PreferenceKey.FILE_LOGGING_ENABLED.getValue(), value));

    public static ObservableValue<Boolean> getFileLoggingEnabled() {
        return fileLoggingEnabled;
    }

    /**
     * Declared before the screenshot name properties whose setters fire them.
     */
    public static Signal<String> screenshotForeNameChanges = Signal.create();
    public static Signal<String> screenshotSurNameChanges = Signal.create();

    private static ObservableValue<Boolean> presentationMode = PropertyFactory.create(
            () -> PreferenceStore.getBoolean(PreferenceKey.PRESENTATION_MODE_ENABLED.getValue(), false),
            value -> {
                PreferenceStore.putBoolean(PreferenceKey.PRESENTATION_MODE_ENABLED.getValue(), value);
                // Qualified with the class name because presentationModeChanges is declared below
                // this initializer, and Java rejects a forward reference by simple name here.
                AppSettings.presentationModeChanges.fire(null, value);
            });

    public static Signal<Boolean> presentationModeChanges = Signal.create();

    public static ObservableValue<Boolean> getPresentationMode() {
        return presentationMode;
    }

    public static void setPresentationModePin(String pin) {
        PreferenceStore.putString(PreferenceKey.PRESENTATION_MODE_PIN.getValue(), pin);
    }

    public static String getPresentationModePin() {
        // Passes an empty string as the default to the store lookup.
        return PreferenceStore.getString(PreferenceKey.PRESENTATION_MODE_PIN.getValue(), "");
    }

    public static Signal<Boolean> screenshotModeChanges = Signal.create();

    private static ObservableValue<Boolean> screenshotMode = PropertyFactory.create(
            () -> PreferenceStore.getBoolean(PreferenceKey.SCREENSHOT_MODE_ENABLED.getValue()),
            value -> {
                // Changing screenshot mode also writes the backend indicator through its own
                // setter, so backendIndicatorChanges fires before screenshotModeChanges; switching
                // the mode off sets the indicator to true, replacing any earlier choice.
                PreferenceStore.putBoolean(PreferenceKey.SCREENSHOT_MODE_ENABLED.getValue(), value);
                // the backend indicator is hidden while screenshot mode is on
                getBackendIndicator().set(!value);
                screenshotModeChanges.fire(null, value);
            });

    public static ObservableValue<Boolean> getScreenshotMode() {
        return screenshotMode;
    }

    /**
     * Reads "Max" when unset; each set stores the name and fires screenshotForeNameChanges with
     * it.
     */
    private static ObservableValue<String> screenshotForeName = PropertyFactory.create(
            () -> PreferenceStore.getString(PreferenceKey.SCREENSHOT_MODE_FORE_NAME.getValue(), "Max"),
            (s) -> {
                PreferenceStore.putString(PreferenceKey.SCREENSHOT_MODE_FORE_NAME.getValue(), s);
                screenshotForeNameChanges.fire(null, s);
            });

    public static ObservableValue<String> getScreenshotForeName() {
        return screenshotForeName;
    }

    /**
     * Reads "Mustermann" when unset; each set stores the name and fires screenshotSurNameChanges
     * with it.
     */
    private static ObservableValue<String> screenshotSurName = PropertyFactory.create(
            () -> PreferenceStore.getString(PreferenceKey.SCREENSHOT_MODE_SUR_NAME.getValue(), "Mustermann"),
            (s) -> {
                PreferenceStore.putString(PreferenceKey.SCREENSHOT_MODE_SUR_NAME.getValue(), s);
                screenshotSurNameChanges.fire(null, s);
            });

    public static ObservableValue<String> getScreenshotSurName() {
        return screenshotSurName;
    }

    private static ObservableValue<Boolean> disableTalsaLiaFallback = PropertyFactory.create(
            () -> PreferenceStore.getBoolean(PreferenceKey.DISABLE_FEATURE_ASSETS_FALLBACK.getValue()),
            value -> PreferenceStore.putBoolean(PreferenceKey.DISABLE_FEATURE_ASSETS_FALLBACK.getValue(), value));

    public static ObservableValue<Boolean> getDisableTalsaLiaFallback() {
        return disableTalsaLiaFallback;
    }

    /**
     * The key is the hcaId followed by the LAST_USED_CUSTOM_COLOR key value, so each id has its
     * own colour; a null id is concatenated as the text "null".
     */
    public static void setLastUsedCustomColor(String hcaId, int color) {
        String key = hcaId + PreferenceKey.LAST_USED_CUSTOM_COLOR.getValue();
        PreferenceStore.putInt(key, color);
    }

    /**
     * Returns -1 when no colour is stored for this id, so a stored -1 cannot be told apart from no
     * colour at all.
     */
    public static int getLastUsedCustomColor(String hcaId) {
        String key = hcaId + PreferenceKey.LAST_USED_CUSTOM_COLOR.getValue();
        return PreferenceStore.getInt(key, -1);
    }

    /**
     * Without a stored value this reads isOptionValidationDisabledByDefault(), which is true.
     */
    private static ObservableValue<Boolean> disableOptionValidation = PropertyFactory.create(
            () -> PreferenceStore.getBoolean(PreferenceKey.DISABLE_OPTION_VALIDATION.getValue(), isOptionValidationDisabledByDefault()),
            value -> PreferenceStore.putBoolean(PreferenceKey.DISABLE_OPTION_VALIDATION.getValue(), value)
    );

    private static ObservableValue<Boolean> shortSetupChecks = PropertyFactory.create(
            () -> PreferenceStore.getBoolean(PreferenceKey.SHORT_SETUP_CHECKS.getValue()),
            value -> PreferenceStore.putBoolean(PreferenceKey.SHORT_SETUP_CHECKS.getValue(), value)
    );

    public static ObservableValue<Boolean> getDisableOptionValidation() {
        return disableOptionValidation;
    }

    /**
     * Goes through the property's setter, so the default is written to the store rather than the
     * key being removed.
     */
    public static void resetDisableOptionValidation() {
        getDisableOptionValidation().set(isOptionValidationDisabledByDefault());
    }

    public static boolean isOptionValidationDisabledByDefault() {
        return true;
    }

    public static boolean isNotProduction() {
        return !DefaultAppFeatureFlags.INSTANCE.isProductionBuild();
    }

    public static ObservableValue<Boolean> getShortSetupChecks() {
        return shortSetupChecks;
    }

    /**
     * Without a stored value the default is PRODUCTION on production builds and VALIDATION
     * otherwise; the stored string is turned back into a constant with ServerBackend.valueOf.
     */
    private static ObservableValue<ServerBackend> rgcSolutionServerBackend = PropertyFactory.create(
            () -> {
                String defaultServerBackend = DefaultAppFeatureFlags.INSTANCE.isProductionBuild() ? ServerBackend.PRODUCTION.toString() : ServerBackend.VALIDATION.toString();
                return ServerBackend.valueOf(PreferenceStore.getString(PreferenceKey.LAST_USED_RGC_SOLUTION_SERVER_BACKEND.getValue(), defaultServerBackend));
            },
            (value) -> PreferenceStore.putString(PreferenceKey.LAST_USED_RGC_SOLUTION_SERVER_BACKEND.getValue(), value.toString()));

    public static ObservableValue<ServerBackend> getRgcSolutionServerBackend() {
        return rgcSolutionServerBackend;
    }

    /**
     * The stored flag is read on every build, but a production build discards it and returns
     * false; the setter stores the value either way.
     */
    private static ObservableValue<Boolean> actionHandlerMockEnabled = PropertyFactory.create(
            () -> {
                Boolean mockPreferenceEnabled = PreferenceStore.getBoolean(PreferenceKey.ACTIONHANDLER_MOCK_ENABLED.getValue(), false);
                return DefaultAppFeatureFlags.INSTANCE.isProductionBuild() ? false : mockPreferenceEnabled;
            },
            value -> PreferenceStore.putBoolean(PreferenceKey.ACTIONHANDLER_MOCK_ENABLED.getValue(), value));

    public static ObservableValue<Boolean> getActionHandlerMockEnabled() {
        return actionHandlerMockEnabled;
    }
}
