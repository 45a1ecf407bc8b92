/*
 * Static helper returning a McpOptionsSource's options as a plain Object.
 */
package com.welvirix.app.widgets.controls;

public final class McpOptionsAccessor {
    public static Object getOptionsOf(McpOptionsSource source) {
        return source.getOptions();
    }
}
