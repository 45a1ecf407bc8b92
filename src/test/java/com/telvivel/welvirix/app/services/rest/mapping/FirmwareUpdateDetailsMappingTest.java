/*
 * Builds cloud responses by hand as maps and runs them through `FirmwareUpdateDetailsMapping`,
 * once nested under "data" and once as a bare payload. The bare case also fixes what missing
 * fields become: size 0 and a null html. A second test calls `RequireUtils.retrieveDataMap`
 * directly on a map without "data" and expects it to throw with a fixed message.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.telvivel.welvirix.app.services.rest.data.FirmwareUpdateTransactionDetails;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.logging2.LoggerKt2;

/**
 * The cloud's responses come wrapped in a "data" envelope; the mapping unwraps it (or takes a bare
 * payload) and fills the firmware update details the download screen shows.
 */
public class FirmwareUpdateDetailsMappingTest {

    @Test
    public void mapsWrappedAndBareResponses() {
        // Release notes arrive as a nested map, and its "html" entry is what `getHtml()` returns.
        Map<String, Object> notes = new HashMap<>();
        notes.put("html", "<p>Fixes</p>");
        Map<String, Object> payload = new HashMap<>();
        payload.put("releaseNotes", notes);
        payload.put("size", 2048);
        payload.put("version", "3.1.0");
        Map<String, Object> wrapped = new HashMap<>();
        wrapped.put("data", payload);

        FirmwareUpdateTransactionDetails details = new FirmwareUpdateDetailsMapping().map(wrapped, null);
        assertEquals("<p>Fixes</p>", details.getHtml());
        assertEquals(2048, details.getSize());
        assertEquals("3.1.0", details.getVersion());

        Map<String, Object> bare = new HashMap<>();
        bare.put("version", "3.2.0");
        // This payload holds only a version, so the remaining assertions show what the mapping
        // yields for absent size and notes.
        FirmwareUpdateTransactionDetails bareDetails = new FirmwareUpdateDetailsMapping().map(bare, null);
        assertEquals("3.2.0", bareDetails.getVersion());
        // An absent size maps to 0 rather than failing the mapping.
        assertEquals(0, bareDetails.getSize());
        assertNull(bareDetails.getHtml());
    }

    @Test
    public void responseWithoutDataIsRejected() {
        Map<String, Object> response = new HashMap<>();
        response.put("error", "nope");
        try {
            // The call is expected to throw; `fail` is reached only if it returns normally.
            RequireUtils.retrieveDataMap(LoggerKt2.loggerForClass(getClass()), response);
            fail("a response without \"data\" must be rejected");
        } catch (RuntimeException expected) {
            assertEquals("Input Data not valid.", expected.getMessage());
        }
    }
}
