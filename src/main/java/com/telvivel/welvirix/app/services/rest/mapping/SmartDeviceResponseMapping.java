/*
 * Reads the resourceId from a response body into a new SmartDeviceResponse, after the body passes
 * through DataChecks.getMap.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.SmartDeviceResponse;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartDeviceResponseMapping implements ResponseMapper<SmartDeviceResponse, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(SmartDeviceResponseMapping.class);

    @Override
    public SmartDeviceResponse map(Object responseBody, Void param) {
        Map<String, Object> map = DataChecks.getMap(LOG, (Map<String, Object>) responseBody);
        SmartDeviceResponse response = new SmartDeviceResponse();
        // A missing resourceId key leaves the resource id null.
        response.setResourceId((String) map.get("resourceId"));
        return response;
    }
}
