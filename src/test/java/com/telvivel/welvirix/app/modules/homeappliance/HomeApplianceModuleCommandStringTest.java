package com.telvivel.welvirix.app.modules.homeappliance;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starting a program from the legacy control panel sends the command string the view model builds
 * through HomeApplianceModule: the program key, and each chosen option as a featureKey/value pair.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeApplianceModuleCommandStringTest {

    @Test
    public void chosenOptionsBecomeFeatureKeyValuePairsUnderTheProgram() {
        Map<String, Object> options = new LinkedHashMap<>();
        options.put("Test.Option.Duration", 1800);

        String command = HomeApplianceModule.createCommandString("Test.Program.Quick", options);

        assertEquals(JsonParser.parseString("{\"commandDescriptionV1\":{\"program\":{"
                        + "\"featureKey\":\"Test.Program.Quick\","
                        + "\"options\":[{\"featureKey\":\"Test.Option.Duration\",\"value\":1800}]}}}"),
                JsonParser.parseString(command));
    }
}
