/*
 * Rx callback that writes a touched map position to the view model's target spot;
 * CleaningRobotMapItem creates one per map touch.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.hcpservice.Point2D;

import rx.functions.Action1;

/**
 * Binds target spot change to the view-model
 */
final class TargetSpotBinder implements Action1 {
    private final CleaningRobotMapViewModel viewModel;

    private TargetSpotBinder(CleaningRobotMapViewModel model) {
        this.viewModel = model;
    }

    static Action1 create(CleaningRobotMapViewModel model) {
        return new TargetSpotBinder(model);
    }

    @Override
    public void call(Object target) {
        // A non-Point2D value throws ClassCastException before the view model is reached.
        viewModel.setTargetSpot((Point2D)target);
    }
}
