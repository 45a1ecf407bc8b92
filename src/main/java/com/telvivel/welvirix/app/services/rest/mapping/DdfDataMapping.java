/*
 * Reads the "data" map from a backend response through RequireUtils.getDataMap and copies its
 * "ddf" and "fmf" strings into a new DDFData.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.services.rest.data.DDFData;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

public class DdfDataMapping implements Mapper<DDFData, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(DdfDataMapping.class);

    @Override
    public DDFData map(Object input, Void target) {
        Map<String, Object> backendResponse = (Map<String, Object>) input;
        Map<String, Object> responseData = RequireUtils.getDataMap(log,backendResponse);
        DDFData ddfData = new DDFData();
        // An absent key leaves the matching path null, since Map.get returns null for it.
        ddfData.setDdfPath(
                (String) responseData.get("ddf")
        );
        ddfData.setFmfPath(
                (String) responseData.get("fmf")
        );
        return ddfData;
    }

}
