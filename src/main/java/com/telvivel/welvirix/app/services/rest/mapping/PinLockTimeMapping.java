/*
 * Reads the "data" map of a backend response and copies its "lockTime" string into a new
 * PinLockTimeData.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.services.rest.data.PinLockTimeData;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

public class PinLockTimeMapping implements Mapper<PinLockTimeData, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(PinLockTimeMapping.class);

    @Override
    public PinLockTimeData map(Object input, Void target) {
        Map<String, Object> backendResponse = (Map<String, Object>) input;
        Map<String, Object> responseData = RequireUtils.getDataMap(log,backendResponse);
        PinLockTimeData pinLockTimeData = new PinLockTimeData();
        // When "lockTime" is absent the setter is not called, so the object keeps whatever default
        // PinLockTimeData gives it.
        if (responseData.containsKey("lockTime")) {
            pinLockTimeData.setLockTime(
                    (String) responseData.get("lockTime")
            );
        }
        return pinLockTimeData;
    }

}
