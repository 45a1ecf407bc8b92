/*
 * Reads firmware update details from a map that may or may not be wrapped in a "data" entry,
 * filling release-note HTML, size and version. It implements Mapper directly and uses no database
 * session.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import com.telvivel.welvirix.app.services.rest.data.FirmwareUpdateTransactionDetails;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.Map;

public class FirmwareUpdateDetailsMapping implements Mapper<FirmwareUpdateTransactionDetails, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(FirmwareUpdateDetailsMapping.class);

    @Override
    public FirmwareUpdateTransactionDetails map(Object sources, Void input) {

        Map<String, Object> data = (Map<String, Object>) sources;

        // Unwrapping only when "data" exists lets the same code accept both the wrapped and the
        // bare form.
        if (data.containsKey("data")) {
            data = RequireUtils.getDataMap(log, data);
        }

        FirmwareUpdateTransactionDetails result = new FirmwareUpdateTransactionDetails();

        // The HTML is set only when "releaseNotes" exists; otherwise it stays at its default.
        if (data.containsKey("releaseNotes")) {
            Map<String, Object> noteData = (Map<String, Object>) data.get("releaseNotes");
            result.setHtml((String) noteData.get("html"));
        }
        // A missing or null size becomes 0; any other value must be an Integer, or the cast throws
        // ClassCastException.
        result.setSize(data.get("size") != null ? (Integer) data.get("size") : 0);
        result.setVersion((String) data.get("version"));

        return result;
    }
}
