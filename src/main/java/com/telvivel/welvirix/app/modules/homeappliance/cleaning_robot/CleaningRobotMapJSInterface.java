/*
 * Callbacks that page JavaScript invokes on the Android side, each handing over its payload as a
 * string.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import android.webkit.JavascriptInterface;

public interface CleaningRobotMapJSInterface {

    // exposed from js to android
    @JavascriptInterface
    void touched(String data);
    @JavascriptInterface
    void zoomPanModified(String data);
    @JavascriptInterface
    void areaModified(String data);

}
