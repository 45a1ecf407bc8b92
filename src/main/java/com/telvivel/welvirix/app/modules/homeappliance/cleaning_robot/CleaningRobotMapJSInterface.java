package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import android.webkit.JavascriptInterface;

public interface CleaningRobotMapJSInterface {

    // exposed from js to android
    @JavascriptInterface
    void changeAreaEditMode(int editMode);
    @JavascriptInterface
    void changeAreaData(String data);
    @JavascriptInterface
    void changeAreaName(String data);
    @JavascriptInterface
    void changeTargetSpotPosition(double x, double y);
    @JavascriptInterface
    void changeSelectedAreas(String [] selectedAreas);
    @JavascriptInterface
    void openFullscreen();
    @JavascriptInterface
    void startEditMode();
    @JavascriptInterface
    void changeMapName(String newName);

}
