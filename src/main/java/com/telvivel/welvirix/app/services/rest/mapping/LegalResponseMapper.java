/*
 * Builds a legal response from two sub-maps, "tos" and "dpt", of the data map that
 * RequireUtils.getDataMap extracts from the raw payload using this class's logger. Each section
 * goes through its own LegalDataMapping with no context passed.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.IntegratedServiceLegalResponse;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public class LegalResponseMapper implements Mapper<IntegratedServiceLegalResponse, Void> {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(LegalResponseMapper.class);

    @Override
    public IntegratedServiceLegalResponse map(Object object, Void o) {

        Map<String, Object> data = RequireUtils.getDataMap(LOG, (Map<String, Object>) object);

        // A separate LegalDataMapping instance is used for each section.
        LegalData tos = new LegalDataMapping().map(data.get("tos"), null);
        LegalData dpt = new LegalDataMapping().map(data.get("dpt"), null);

        return  new IntegratedServiceLegalResponse(tos, dpt);
    }
}
