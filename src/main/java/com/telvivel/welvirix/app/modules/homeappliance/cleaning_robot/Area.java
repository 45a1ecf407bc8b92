/*
 * Models one area of a cleaning robot map as a set of observable properties that callers read and
 * write directly. valuesChanged merges the watched properties into one debounced stream that emits
 * the area itself, so subscribers read current values rather than a snapshot. getPolygonArea
 * derives a size from the polygon points, and clone builds a second Area carrying the same
 * property values.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.properties.ValueProperty;
import app.properties.BaseProperty;

import rx.Observable;

/**
 * Implements Cloneable, but clone builds the copy through the no-argument constructor instead of
 * calling super.clone.
 */
public class Area implements Cloneable {
    /**
     * Boxed Boolean, so the three-argument constructor and setNewArea can store null, and
     * getNewArea then returns null.
     */
    private Boolean isNewArea = false;
    @NonNull
    public final BaseProperty<List<Integer>> selectedPointIndexes = ValueProperty.create(CollectionUtils.listOf(new Integer[0]));
    @NonNull
    public final BaseProperty<Boolean> marked = ValueProperty.create(false);
    @NonNull
    public final BaseProperty<String> groupId = ValueProperty.create("");
    @NonNull
    public final BaseProperty<String> rootFmfKey = ValueProperty.create("");
    @NonNull
    public final BaseProperty<String> areaId = ValueProperty.create();
    @NonNull
    public final BaseProperty<String> name = ValueProperty.create();
    @NonNull
    public final BaseProperty<Integer> nameMaxLength = ValueProperty.create();
    @NonNull
    public final BaseProperty<String> mapId = ValueProperty.create();
    @NonNull
    public final BaseProperty<List<Point2D>> polygon = ValueProperty.create();
    @NonNull
    public final BaseProperty<String> type = ValueProperty.create();
    @NonNull
    public final BaseProperty<Boolean> available = ValueProperty.create();

    /**
     * Only nameMaxLength gets a value here; the other properties keep whatever
     * ValueProperty.create gave them.
     */
    public Area() {
        nameMaxLength.set(0);
    }

    public Area(String groupId, String rootFmfKey, Boolean isNewArea) {
        this.isNewArea = isNewArea;
        this.groupId.set(groupId);
        this.rootFmfKey.set(rootFmfKey);
        // Areas made by this constructor always get the room area type.
        this.type.set("ConsumerProducts.CleaningRobot.EnumType.AreaType.Room");
        nameMaxLength.set(0);
    }

    public Boolean getNewArea() {
        return isNewArea;
    }

    /**
     * Uses the shoelace sum without halving, so the result is twice the enclosed area. For the
     * unit square (0,0),(1,0),(1,1),(0,1) the terms are 0, 0, -2 and 0, giving 2. Math.abs removes
     * the dependence on point order. A null or empty polygon returns 0.
     */
    public double getPolygonArea() {
        List<Point2D> p = polygon.get();
        double segmentArea = 0;

        if (p != null) {
            // i starts at the last index, so the first term pairs the last point with the first
            // and closes the polygon.
            for (int i = p.size() - 1, j = 0; j < p.size(); i = j++) {
                segmentArea += (p.get(i).getX() + p.get(j).getX()) * (p.get(i).getY() - p.get(j).getY());
            }
        }
        return Math.abs(segmentArea);
    }

    public void setNewArea(Boolean newArea) {
        isNewArea = newArea;
    }

    /**
     * Emits this same Area after a 200 ms quiet period following any change to the watched
     * properties. nameMaxLength and mapId are not watched. type lacks distinctUntilChanged, so
     * setting it to its current value still counts as a change.
     */
    public Observable<Area> valuesChanged() {
        return Observable.combineLatest(
                selectedPointIndexes.observe().distinctUntilChanged(),
                marked.observe().distinctUntilChanged(),
                groupId.observe().distinctUntilChanged(),
                rootFmfKey.observe().distinctUntilChanged(),
                areaId.observe().distinctUntilChanged(),
                name.observe().distinctUntilChanged(),
                polygon.observe().distinctUntilChanged(),
                type.observe(),
                available.observe().distinctUntilChanged(),
                (selectedPointIndexes, marked, groupId, rootFmfKey, areaId, name, polygon, type, available) -> Area.this
        ).debounce(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Copies all property values into a new area.
     *
     * @return copy of area
     */
    @Override
    public Area clone() {
        // The no-argument constructor sets nameMaxLength to 0, which the copied value then
        // overwrites.
        Area area = new Area();

        area.name.set(this.name.get());
        area.nameMaxLength.set(this.nameMaxLength.get());
        area.mapId.set(this.mapId.get());
        area.polygon.set(this.polygon.get());
        area.type.set(this.type.get());
        area.isNewArea = this.isNewArea;
        area.groupId.set(this.groupId.get());
        area.rootFmfKey.set(this.rootFmfKey.get());
        area.available.set(this.available.get());
        area.areaId.set(this.areaId.get());
        area.selectedPointIndexes.set(this.selectedPointIndexes.get());
        area.marked.set(this.marked.get());
        return area;
    }
}
