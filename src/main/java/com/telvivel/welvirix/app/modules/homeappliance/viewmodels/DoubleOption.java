/*
 * Numeric option that declares the Double circular-slider interface NumericOption already
 * implements and adds no behaviour. Its limits, step, temperature unit and null-to-zero value
 * mapping all come from NumericOption.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CircularSliderModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class DoubleOption extends NumericOption implements CircularSliderModel<Double> {

  public DoubleOption(ResourceHelper resources, TrackingManager trackingManager,
      HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
    super(resources, trackingManager, homeApplianceViewModel, optionDescription);
  }
}
