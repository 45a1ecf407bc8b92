package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.services.errors.ServiceError;
import tracking.TrackingManager;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import java.util.Map;

import static com.telvivel.welvirix.app.util.MapUtils.mapOf;

public class ResultKeys {

    private ResultKeys() {
    }

    /**
     * Utility method for creating result keys depending on the result code.
     *
     * @param prefix the prefix
     * @param code   the result code
     * @return the result key
     */
    public static String resultKey(@NonNull String prefix, @Nullable Integer code) {
        // Example: ("X", 404) gives "X.Error.404", and a null code gives "X.Success".
        return code != null ? String.format("%s.%s.%d", prefix, "Error", code) : String.format("%s.%s", prefix, "Success");
    }

    /**
     * Create a result key from a prefix and a service error
     *
     * @param prefix the prefix
     * @param error  the optional error to generate the key for; if null the success key is created
     * @return the composed key
     */
    public static String resultKeyOf(@NonNull String prefix, @Nullable ServiceError error) {
        return resultKey(prefix, error != null ? error.getCode() : null);
    }

    /**
     * @param prefix the prefix
     * @return the success key
     */
    public static String successKey(@NonNull String prefix) {
        return resultKey(prefix, null);
    }

    /**
     * Utility method for creating visibility keys depending on the visibility state.
     *
     * @param prefix  the key pattern with one placeholder
     * @param visible visible flag
     * @return the visibility key
     */
    public static String visibilityKey(@NonNull String prefix, boolean visible) {
        // The prefix is itself a format pattern, e.g. "Menu.%s" gives "Menu.Show".
        return String.format(prefix, visible ? "Show" : "Hide");
    }

    /**
     * Utility method for creating enabled keys depending on the enabled state.
     *
     * @param prefix  the prefix
     * @param enabled the enabled flag
     * @return the enabled key
     */
    public static String enabledKey(@NonNull String prefix, boolean enabled) {
        return String.format("%s.%s", prefix, enabled ? "Enable" : "Disable");
    }

    /**
     * Utility method for joining two keys.
     *
     * @param key1 the first key
     * @param key2 the second key
     * @return the joined key
     */
    public static String format(@NonNull String key1, @NonNull String key2) {
        return String.format("%s.%s", key1, key2);
    }

    /**
     * @param extras the model extras
     * @return the section key
     */
    public static String sectionKey(@NonNull final Map extras) {
        // A missing section entry shows up as "null" in the key.
        return format((String) extras.get("APP_SECTION1"), (String) extras.get("APP_SECTION2"));
    }

    public static Command trackedAction(@NonNull final Command original, @NonNull final TrackingManager trackingManager, @NonNull final String action, @Nullable Map extras, final Object... attributes) {
        // Extras override attributes with the same key; the model is built once and shared by
        // every execution.
        final Map<String, String> trackingModel = mapOf(attributes);
        if (extras != null) {
            trackingModel.putAll(extras);
        }

        // The action is tracked before execute runs, and the executable state comes from the
        // original command.
        return new ActionCommand(() -> {
            trackingManager.trackAction(action, trackingModel);
            return original.execute();
        }, original.canExecute());
    }

    public static Command trackedAction(@NonNull final Command original, @NonNull final TrackingManager trackingManager, @NonNull final String action, final Object... attributes) {
        return trackedAction(original, trackingManager, action, null, attributes);
    }
}
