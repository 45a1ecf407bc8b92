/*
 * Option view model for a cleaning robot's current map. When the appliance exposes the current-map
 * key, it subscribes to that key's value stream through the inherited binder. Each emitted value
 * is passed to onValueChanged. Otherwise the constructor binds nothing.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.functions.Action1;

public class CleaningRobotMapOption extends OptionViewModel {

  public CleaningRobotMapOption(ResourceHelper resources, TrackingManager trackingManager,
      HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
    super(resources, trackingManager, homeApplianceViewModel, optionDescription);
    // follow the robot's current map, if the appliance provides it
    if (homeApplianceViewModel.hasProperty("ConsumerProducts.CleaningRobot.Option.CurrentMap")) {
      // The cast to Action1<Object> picks the bind overload that takes an action, so each new map
      // value reaches onValueChanged.
      binder.bind(homeApplianceViewModel.getValueObservable("ConsumerProducts.CleaningRobot.Option.CurrentMap"),
          (Action1<Object>) this::onValueChanged);
    }
  }
}
