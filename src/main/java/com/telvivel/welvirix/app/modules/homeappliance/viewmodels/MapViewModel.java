/*
 * Presents a cleaning robot's map as a property view model over a Point2D target spot. Nearly
 * every accessor reads from the appliance view model cast to a CleaningRobotWebViewDataProvider,
 * so the map name, plan lines, outline, area events and selected areas pass through unchanged. An
 * editable flag, derived from the robot pose and the target spot, drives both the icon and the
 * title.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotWebViewDataProvider;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CleaningRobotMapViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.Line2D;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;

import java.util.List;

import rx.Observable;

public class MapViewModel extends PropertyViewModel<Point2D> implements CleaningRobotMapViewModel {

    public MapViewModel(ResourceHelper resources, TrackingManager applianceManager, HomeApplianceViewModel viewModel, OptionDescription option) {
        super(resources, applianceManager, viewModel, option);
    }

    @Override
    public Observable<Drawable> getIcon5() {
        final Observable<Boolean> enabled = this.isMapEditable();
        final Observable<Drawable> ico = resources.getIconObservable("ConsumerProducts.CleaningRobot.Program.Cleaning.CleanSpot", features.getHomePrilaBex());
        // combineLatest emits only after both sources have emitted; from then on a false flag
        // yields a null drawable, which hides the spot icon while the map cannot be edited.
        return Observable.combineLatest(enabled, ico, (en, icon) -> en ? icon : null);
    }

    @Override
    public Observable<String> getMapName() {
        return getWebViewDataProvider().getCurrentMapName();
    }

    @Override
    public Observable<Boolean> isMapEditable() {
        // False whenever the pose or the spot is null; because the streams are combined, the flag
        // is recomputed on every pose or spot change.
        return Observable.combineLatest(this.getRobotPose(),
            this.getTargetSpotPosition2().value().observe(),
            (pose, spot) -> pose != null && spot != null && pose != spot);
    }

    @Override
    public Observable<String> getTitle4() {
        // Picks the 'target selected' string when editable, otherwise the 'select target' prompt.
        return isMapEditable().map(selected -> {
            return selected
                ? resources.getString(R.string.multicontrolpanel_target_spot_activeview_target_selected)
                : resources.getString(R.string.multicontrolpanel_target_spot_activeview_select_target);
        });
    }

    @Override
    public CleaningRobotWebViewDataProvider getWebViewDataProvider() {
        // Unchecked cast: if the features object is not also a CleaningRobotWebViewDataProvider,
        // this method and every accessor below that uses it throw ClassCastException.
        return (CleaningRobotWebViewDataProvider) features;
    }

    @Override
    public Observable<Pose2D> getRobotPose() {
        // The pose comes from the provider's target-position property stream.
        return getWebViewDataProvider().getTargetPosition().value().observe();
    }

    @Override
    public GenericProperty<Point2D> getTargetSpotPosition2() {
        return getWebViewDataProvider().getTargetSpotPosition();
    }

    @Override
    public Observable<List<Line2D>> getMapPlanData2() {
        return getWebViewDataProvider().getMapPlanData();
    }

    @Override
    public Observable<List<Point2D>> getOutlinePoints() {
        return getWebViewDataProvider().getOutlineData();
    }

    @Override
    public Observable<Area> getAreaOne() {
        // The three area streams report, in order, name changes, data changes and type changes of
        // an area.
        return this.getWebViewDataProvider().getAreasNameChanged();
    }

    @Override
    public Observable<Area> getAreaTwo() {
        return this.getWebViewDataProvider().getAreasDataChanged();
    }

    @Override
    public Observable<Area> getAreaThree() {
        return this.getWebViewDataProvider().getAreaTypeChanged();
    }

    @Override
    public Observable<List<String>> getSelectedAreaNames() {
        return this.getWebViewDataProvider().getTargetAreas();
    }
}
