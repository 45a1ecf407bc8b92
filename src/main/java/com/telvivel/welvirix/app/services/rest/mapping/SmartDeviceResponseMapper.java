/*
 * Reads resourceId from a smart device response into a new SmartDeviceResponse. The outer map is
 * first unwrapped with RequireUtils.getDataMap, so resourceId is read from the data payload, not
 * the top level. A missing resourceId leaves the field null.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.SmartDeviceResponse;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class SmartDeviceResponseMapper implements Mapper<SmartDeviceResponse, Void>
{
    private static final TaggedLogger log = LoggerKt2.loggerForClass(SmartDeviceResponseMapper.class);

    @Override
    public SmartDeviceResponse map(Object o, Void paramsUnused)
    {
        final Map<String, Object> data = RequireUtils.getDataMap(log, (Map<String, Object>) o);
        final SmartDeviceResponse response = new SmartDeviceResponse();

        response.setResourceId((String) data.get("resourceId"));

        return response;
    }
}
