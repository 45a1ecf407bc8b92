package com.telvivel.welvirix.app.model.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The greenDAO converters store a status as its text and read stored text back; text that no
 * status has (or NULL) reads back as no status.
 */
public class StatusConverterTest {

    @Test
    public void registrationStatusRoundTripsThroughItsStoredText() {
        RegistrationStatusConverter converter = new RegistrationStatusConverter();
        for (RegistrationStatus status : RegistrationStatus.values()) {
            String stored = converter.convertToDatabaseValue(status);
            assertEquals(status, converter.convertToEntityProperty(stored));
        }
        assertEquals("active", converter.convertToDatabaseValue(RegistrationStatus.ACTIVE));
        assertNull(converter.convertToDatabaseValue(null));
        assertNull(converter.convertToEntityProperty("Active"));
        assertNull(converter.convertToEntityProperty(null));
    }

    @Test
    public void placementStatusReadsOnlyExactStoredText() {
        PlacementStatusConverter converter = new PlacementStatusConverter();
        for (PlacementStatus status : PlacementStatus.values()) {
            assertEquals(status, converter.convertToEntityProperty(converter.convertToDatabaseValue(status)));
        }
        assertNull(converter.convertToEntityProperty("unknown-status"));
    }
}
