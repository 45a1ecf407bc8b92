/*
 * Abstracts a web view: calling script functions by name, registering the callback interface,
 * stopping and resuming.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

public interface WebViewWrapper {

    void callJSON(String functionName);
    void setJSONApi(CleaningRobotMapJSInterface exposedDetailsCleaningRobot);
    void stopWebView();
    boolean resumeWebView();

}
