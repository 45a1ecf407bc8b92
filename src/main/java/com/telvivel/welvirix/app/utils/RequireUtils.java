/*
 * Checks a lazily evaluated condition, logging the message when it fails and optionally throwing,
 * and pulls a required "data" entry out of a response map.
 */
package com.telvivel.welvirix.app.utils;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import app.logging2.TaggedLogger;
import rx.functions.Func0;

public class RequireUtils {

    private RequireUtils() {
    }

    public static boolean checkCondition(TaggedLogger logger, Func0<Boolean> condition, boolean asIllegalArgument, String message) {
        // Passing (Object) null makes the varargs an array holding one null rather than a null
        // array, so the message is logged through the argument overload.
        return checkConditionWithArgs(logger, condition, asIllegalArgument, message, (Object) null);
    }

    /** checkCondition with message arguments, as the callers that pass the checked data use it. */
    public static boolean checkCondition(TaggedLogger logger, Func0<Boolean> condition, boolean asIllegalArgument, String message, Object... args) {
        return checkConditionWithArgs(logger, condition, asIllegalArgument, message, args);
    }

    /** A condition whose message takes no arguments. */
    public static boolean checkSimpleCondition(TaggedLogger logger, Func0<Boolean> condition, boolean asIllegalArgument, String message) {
        return checkCondition(logger, condition, asIllegalArgument, message);
    }

    public static boolean checkConditionWithArgs(TaggedLogger logger, Func0<Boolean> condition, boolean asIllegalArgument, String message, Object... args) {
        // The condition runs only here; when it holds, nothing is logged and true is returned.
        if (!condition.call()) {
            // The same flag picks the log level, error or debug, and whether a failure throws.
            if (asIllegalArgument) {
                if (args == null) {
                    logger.error(message);
                } else {
                    logger.error(message, args);
                }
            } else {
                if (args == null) {
                    logger.debug(message);
                } else {
                    logger.debug(message, args);
                }
            }

            if (asIllegalArgument) {
                // A plain RuntimeException with a fixed message; the logged message with its
                // arguments carries the details.
                throw new RuntimeException("Input Data not valid.");
            }
            // Only reached in the debug case, so callers get false instead of an exception.
            return false;
        }
        return true;
    }

    private static Boolean isNotNull(Object o) {
        return o != null;
    }

    @NonNull
    public static List<Map<String, Object>> getDataList(TaggedLogger logger, Map<String, Object> source) {
        return extractData(logger, source);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> T extractData(TaggedLogger logger, Map<String, Object> source) {
        // The cast is unchecked: a value of another type fails in the typed caller, not here,
        // while a missing or null entry logs at error and throws.
        T data = (T) source.get("data");
        checkConditionWithArgs(logger,
                () -> isNotNull(data),
                true,
                "The data supplied to the mapping does not contain a \"data\" field. Data: {}",
                source);
        return data;
    }

    @NonNull
    public static Map<String, Object> getDataMap(TaggedLogger logger, Map<String, Object> source) {
        return extractData(logger, source);
    }

    @NonNull
    public static List<Map<String, Object>> retrieveDataList(TaggedLogger logger, Map<String, ?> source) {
        return getDataList(logger, cast(source));
    }

    @NonNull
    public static Map<String, Object> retrieveDataMap(TaggedLogger logger, Map<String, ?> source) {
        return getDataMap(logger, cast(source));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Map<String, ?> source) {
        // An unchecked cast with no copy; the returned map is the same object as source.
        return (Map<String, Object>) source;
    }
}
