package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

import rx.functions.Func0;

public class DataChecks {

    public static boolean check(Logger logger, Func0<Boolean> check, boolean fail, String msg) {
        // The cast passes one null argument, so msgParams is a one-element array and the
        // parameterised log call is used.
        return check(logger, check, fail, msg, (Object) null);
    }

    /**
     * Returns true when the check passes. A null msgParams array logs the message without
     * arguments; with fail set, a failed check throws instead of returning false.
     */
    public static boolean check(Logger logger, Func0<Boolean> check, boolean fail, String msg, Object... msgParams) {
        boolean isInvalid = !check.call();
        if (isInvalid) {
            if (msgParams == null) {
                logger.error(msg);
            } else {
                logger.error(msg, msgParams);
            }
            if (fail)
                throw new RuntimeException("Input Data not valid.");
        }
        return !isInvalid;
    }

    /**
     * Extracts a <code>Map</code> from the <code>data</code> field and verifies that it exists.
     *
     * @param data the map that ought to have a <i>data</i> field
     * @return the map found in the <i>data</i> field
     */
    public static @NonNull Map<String, Object> getMap(Logger l, Map<String, Object> data) {
        return extractData(l, data);
    }

    /**
     * Extracts a <code>List</code> from the <code>data</code> field and verifies that it exists.
     *
     * @param data the map that ought to have a <i>data</i> field
     * @return the list found in the <i>data</i> field
     */
    public static @NonNull List<Map<String, Object>> getList(Logger l, Map<String, Object> data) {
        return extractData(l, data);
    }

    /**
     * The cast is unchecked; a data field of the wrong shape fails only where the caller uses the
     * result.
     */
    private static @NonNull <T> T extractData(Logger l, Map<String, Object> data) {
        final Object d = data.get("data");
        // Fails hard: a missing field throws RuntimeException rather than returning null.
        DataChecks.check(l, () -> d != null, true, "The data supplied to the mapping does not contain a \"data\" field. Data: {}", data);
        //noinspection unchecked
        return (T)d;
    }
}
