/*
 * Parses a cached HTTP response body with Gson and deserialises its data member into
 * SetupGuidanceData.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.http.CachedResponse;
import com.telvivel.welvirix.app.services.rest.data.SetupGuidanceData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SetupGuidanceMapping implements ResponseMapper<SetupGuidanceData, Void> {
    @Override
    public SetupGuidanceData map(Object o, Void param) {
        SetupGuidanceData data;
        Gson gson = new Gson();
        CachedResponse setupResponse = (CachedResponse) o;
        JsonObject response = gson.fromJson(setupResponse.getBodyAsString(), JsonObject.class);
        // If the body has no data member, get returns null and Gson's fromJson then returns null,
        // so callers can receive null.
        data = gson.fromJson(response.get("data"), SetupGuidanceData.class);
        return data;
    }
}
