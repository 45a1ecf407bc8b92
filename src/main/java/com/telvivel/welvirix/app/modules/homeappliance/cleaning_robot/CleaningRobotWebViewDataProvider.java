/*
 * Supplies robot map data for display: most content arrives as RxJava Observable streams, while
 * the target pose and spot are GenericProperty values, with a separate setter for the spot.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.Line2D;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;

import java.util.List;

import rx.Observable;

public interface CleaningRobotWebViewDataProvider {

    GenericProperty<Pose2D>getTargetPosition();
    GenericProperty<Point2D> getTargetSpotPosition();
    Observable<String> getCurrentMapName();
    void setTargetSpotPosition(Point2D position);
    Observable<List<String>> getTargetAreas();

    Observable<List<Line2D>> getMapPlanData();
    Observable<Pose2D>  getRobotPosition();
    Observable<Pose2D>  getDockPosition();
    /**
     * These three streams and getAreaTypeChanged each emit single Area objects, told apart only by
     * whether data, name or type changed.
     */
    Observable<Area>  getAreasDataChanged();
    Observable<Area>  getAreasNameChanged();
    Observable<List<Point2D>>  getOutlineData();
    Observable<Pose2D>  getMapTransformation();
    Observable<String>  getCleaningGridData();
    Observable<List<String>> getActiveAreaIds();
    Observable<Area>  getAreaTypeChanged();
}
