/*
 * Reads the two Boolean flags "clientSupported" and "updateAvailable" from the map that getMap
 * extracts from the root, and wraps them in a CompatibilityData.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.rest.data.CompatibilityData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.telvivel.welvirix.app.util.DataChecks.getMap;

public class CompatibilityMapper extends BaseMapper<CompatibilityData, Void> {

    final private static Logger logger = LoggerFactory.getLogger(CompatibilityMapper.class);
    private final String clientSupportedKey = "clientSupported";
    private final String updateAvailableKey = "updateAvailable";

    public CompatibilityMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public CompatibilityData map(Object o, Void extra) {
        Map<String, Object> root = (Map<String, Object>) o;
        Map<String, Object> data = getMap(logger, root);
        // Both values are cast to Boolean, so an absent key reaches the constructor as null.
        CompatibilityData compatibility = new CompatibilityData((Boolean) data.get(clientSupportedKey), (Boolean) data.get(updateAvailableKey));
        return compatibility;
    }
}
