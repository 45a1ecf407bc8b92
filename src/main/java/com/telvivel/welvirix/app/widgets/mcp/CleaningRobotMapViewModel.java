/*
 * Contract for the cleaning-robot map card: the label's title and icon, plus the map name, plan
 * lines, outline points, three area streams and selected area names that CleaningRobotMapItem
 * pushes to the web page. Touched positions come back through setTargetSpot.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotWebViewDataProvider;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.Line2D;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;

import java.util.List;

import rx.Observable;

/**
 * View model definition for map part of mcp
 */
public interface CleaningRobotMapViewModel extends ProgramViewModel
{
    /**
     * @return web view data provider
     */
    CleaningRobotWebViewDataProvider getWebViewDataProvider();

    Observable<String> getTitle4();
    Observable<Drawable> getIcon5();
    Observable<String> getMapName();
    Observable<Boolean> isMapEditable();
    Observable<Pose2D> getRobotPose();
    /**
     * The only member exposed as a GenericProperty instead of an Observable.
     */
    GenericProperty<Point2D> getTargetSpotPosition2();
    Observable<List<Line2D>> getMapPlanData2();
    Observable<List<Point2D>> getOutlinePoints();
    Observable<Area> getAreaOne();
    Observable<Area> getAreaTwo();
    Observable<Area> getAreaThree();
    Observable<List<String>> getSelectedAreaNames();

    /**
     * Called by TargetSpotBinder with a map touch position. CleaningRobotMapItem filters out null
     * positions before calling it.
     */
    void setTargetSpot(Point2D spot);
}
