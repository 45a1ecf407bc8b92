package com.telvivel.welvirix.app.webextension;

/**
 * Use this interface in WebExtension implementation to provide a valid JavaScript bridge
 */
public interface BridgeContract {

    /**
     * Name of the object on which the generated JavaScript calls the bridge methods.
     */
    String getName();

    /**
     * Names of the bridge methods exposed to JavaScript.
     */
    String[] getMethodNames();

    /**
     * Name of the JavaScript variable that wraps the bridge methods.
     */
    String getNamespace();
}
