/*
 * Exposes a cleaning robot's target spot as a two-dimensional value and as a map item. Both
 * positions come from the appliance view model acting as a CleaningRobotWebViewDataProvider. The
 * robot position and the target spot property are combined into a flag that is true only once both
 * are present, and that flag picks the simple-view title text. setTargetSpot writes through the
 * inherited value setter. The map view model is requested from the appliance only when it is a
 * CleaningRobotViewModel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotWebViewDataProvider;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotMapViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpCleaningRobotMapItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;

import app.callbacks.WebHost;

import rx.Observable;

/**
 * Two-dimensional (x-y) value view model for cleaning robot target destination values.
 */
public class CleaningRobotTargetSpotViewModel extends BaseValueViewModel<Point2D> implements McpCleaningRobotMapItem {

    public CleaningRobotTargetSpotViewModel(ResourceHelper resourceHelper, CleaningRobotViewModel viewModel, OptionDescription description) {
        super(resourceHelper, viewModel, description);
    }

    @Override
    public void setTargetSpot(Point2D targetSpot) {
        // Goes through the base value handling rather than writing the provider's target spot
        // property directly.
        super.setValue(targetSpot);
    }

    @Override
    public Observable<Boolean> observeMapLoaded() {
        // combineLatest emits nothing until both the robot position and the target spot have
        // emitted at least once, then re-evaluates on every change of either.
        return Observable.combineLatest(
                getTargetPosition(),
                getTargetSpotPosition().value().observe(),
                (robotPosition, targetSpotPosition) -> isTargetValid(robotPosition, targetSpotPosition)
        );
    }

    @Override
    public CleaningRobotWebViewDataProvider getWebViewDataProvider() {
        // Precondition: the appliance view model must implement CleaningRobotWebViewDataProvider,
        // or this cast throws ClassCastException; getTargetPosition and getTargetSpotPosition both
        // depend on it.
        return (CleaningRobotWebViewDataProvider) homeAppliance;
    }

    @Override
    public Observable<Drawable> getSimpleViewIcon() {
        return resourceHelper.getIconObservable(getPropertyKey(), homeAppliance.getHomePrilaBex());
    }

    @Override
    public Observable<String> getSimpleViewTitle() {
        return  observeMapLoaded().map(mapLoaded -> getSpotSelectionText(mapLoaded));
    }

    private String getSpotSelectionText(Boolean spotSelected) {
        // The flag comes from isTargetValid, which never yields null, so unboxing it here cannot
        // throw.
        if (spotSelected) {
            return resourceHelper.getString(R.string.multicontrolpanel_target_spot_activeview_target_selected);
        }
        return resourceHelper.getString(R.string.multicontrolpanel_target_spot_activeview_select_target);
    }

    private static Boolean isTargetValid(Pose2D robotPosition, Point2D targetSpotPosition) {
        // Either position being null yields false, for example before the map has reported one.
        return robotPosition != null && targetSpotPosition != null && robotPosition != targetSpotPosition;
    }

    @Override
    public Observable<Pose2D> getTargetPosition() {
        return getWebViewDataProvider().getTargetPosition().value().observe();
    }

    @Override
    public GenericProperty<Point2D> getTargetSpotPosition() {
        return getWebViewDataProvider().getTargetSpotPosition();
    }

    @Override
    public CleaningRobotMapViewModel createMapViewModel(WebView webView, WebHost webHost) {
        HomeApplianceViewModel viewModel = this.homeAppliance;
        // Other appliance types get null, so callers must handle a missing map view model.
        if (viewModel instanceof CleaningRobotViewModel) {
            return ((CleaningRobotViewModel) viewModel).getMapViewModel(webView, webHost, false, false, null);
        }
        return null;
    }
}
