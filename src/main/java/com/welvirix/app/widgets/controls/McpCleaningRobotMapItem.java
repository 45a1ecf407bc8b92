/*
 * Contract for a cleaning robot map control: streams for the simple-view icon, title, map-loaded
 * state and target pose, a target spot property with its setter, a web view data provider, and a
 * factory that builds the map view model for a given WebView and WebHost.
 */
package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotWebViewDataProvider;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotMapViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;

import app.callbacks.WebHost;

import rx.Observable;

public interface McpCleaningRobotMapItem extends McpDataSource {

    Observable<Drawable> getSimpleViewIcon();

    Observable<String> getSimpleViewTitle();

    CleaningRobotWebViewDataProvider getWebViewDataProvider();

    Observable<Boolean> observeMapLoaded();

    GenericProperty<Point2D> getTargetSpotPosition();

    void setTargetSpot(Point2D spot);

    Observable<Pose2D> getTargetPosition();

    CleaningRobotMapViewModel createMapViewModel(WebView webView, WebHost webHost);
}
