package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import rx.Observable;

/**
 * Implemented by items whose mcp can be shown or hidden at run time.
 */
public interface McpVisibility {
    /**
     * @return true if this mcp should be displayed.
     */
    Observable<Boolean> isMcpVisible();
}
