/*
 * Turns a REST response body into an AmazonDashSettingsUrlData that holds one settings URL. The
 * body is cast to a map and passed through DataChecks.getMap before that single field is read.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.AmazonDashSettingsUrlData;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AmazonDashSettingsUrlMapping implements ResponseMapper<AmazonDashSettingsUrlData, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(AmazonDashSettingsUrlMapping.class);

    @Override
    public AmazonDashSettingsUrlData map(Object responseBody, Void param) {
        Map<String, Object> map = DataChecks.getMap(LOG, (Map<String, Object>) responseBody);
        AmazonDashSettingsUrlData response = new AmazonDashSettingsUrlData();
        // A body without a settingsUrl key leaves the URL null, and a value that is not a String
        // fails the cast with ClassCastException.
        response.setSettingsUrl((String) map.get("settingsUrl"));
        return response;
    }
}
