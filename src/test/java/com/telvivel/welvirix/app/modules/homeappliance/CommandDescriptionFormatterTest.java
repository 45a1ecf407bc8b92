package com.telvivel.welvirix.app.modules.homeappliance;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The per-type panels show a stored command (a favourite, a playlist entry) by reading its options
 * back out of the command descriptor; numbers come back as the doubles Gson reads.
 */
public class CommandDescriptionFormatterTest {

    @Test
    public void parseOptionsMapsEachOptionFeatureKeyToItsValue() {
        String descriptor = "{\"commandDescriptionV1\":{\"program\":{\"featureKey\":\"Test.Program.Espresso\","
                + "\"options\":[{\"featureKey\":\"Test.Option.FillQuantity\",\"value\":40},"
                + "{\"featureKey\":\"Test.Option.Strength\",\"value\":\"Test.Strength.Strong\"}]}}}";

        Map<String, Object> expected = new HashMap<>();
        expected.put("Test.Option.FillQuantity", 40.0);
        expected.put("Test.Option.Strength", "Test.Strength.Strong");
        assertEquals(expected, CommandDescriptionFormatter.parseOptions(descriptor));
    }
}
