/*
 * Reads firmware update details from a response map, unwrapping a "data" envelope when present,
 * into a FirmwareUpdateTransactionDetails holding release-note HTML, size and version.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.FirmwareUpdateTransactionDetails;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirmwareUpdateDetailsMapper implements ResponseMapper<FirmwareUpdateTransactionDetails, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(FirmwareUpdateDetailsMapper.class);

    @Override
    public FirmwareUpdateTransactionDetails map(Object orig, Void target) {
        Map<String, Object> details = (Map<String, Object>) orig;

        if (details.containsKey("data")) {
            details = DataChecks.getMap(LOG, details);
        }

        FirmwareUpdateTransactionDetails transactionDetails = new FirmwareUpdateTransactionDetails();

        // Without a "releaseNotes" entry the HTML is left unset; when the entry exists it must be
        // a map.
        if (details.containsKey("releaseNotes")) {
            Map<String, Object> notes = (Map<String, Object>) details.get("releaseNotes");

            transactionDetails.setHtml((String) notes.get("html"));
        }

        // A missing or null size becomes 0. A present one is unboxed as int, so any value that is
        // not an Integer fails the cast.
        transactionDetails.setSize(details.get("size") != null ? (int) details.get("size") : 0);
        transactionDetails.setVersion((String) details.get("version"));

        return transactionDetails;
    }
}
