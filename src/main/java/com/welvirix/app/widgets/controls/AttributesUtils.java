/*
 * Returns an empty, unmodifiable attribute map for any data source passed in.
 */
package com.welvirix.app.widgets.controls;

import java.util.Collections;
import java.util.Map;

public final class AttributesUtils {
    public static Map<String, Object> getAttributes(McpDataSource mcpDataSource) {
        return Collections.emptyMap();
    }
}
