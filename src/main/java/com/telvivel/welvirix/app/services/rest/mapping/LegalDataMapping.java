/*
 * Builds LegalData from a response whose fields sit either under "data" or at the top level.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

public class LegalDataMapping implements Mapper<LegalData, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(LegalDataMapping.class);

    @Override
    public LegalData map(Object input, Void target) {
        Map<String, Object> backendResponse = (Map<String, Object>) input;
        // Unwrapping only when "data" is present lets both response shapes through.
        if(backendResponse.containsKey("data")) {
            backendResponse = RequireUtils.getDataMap(log,backendResponse);
        }
        LegalData legalData = new LegalData();
        legalData.setHtmlURL((String) backendResponse.get("html"));
        legalData.setPdfURL((String) backendResponse.get("pdf"));
        int version = 0;
        // version stays 0 when it is missing or null; a present value is unboxed from Integer, so
        // any other type fails the cast.
        if(backendResponse.get("version") != null) {
            version = (int) backendResponse.get("version");
        }
        legalData.setVersion(version);
        return legalData;
    }

}
