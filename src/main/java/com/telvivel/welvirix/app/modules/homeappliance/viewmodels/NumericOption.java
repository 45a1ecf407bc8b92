/*
 * Default numeric option with fixed limits 0 to 1000 and step 1, which the abstract base reads
 * through the default hooks. The unit and unit label come from the appliance's temperature unit
 * context, whatever the option measures. Missing values are reported as 0.0.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CircularSliderModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

/**
 * Default view model for a numeric option.
 */
public class NumericOption extends AbstractNumericOptionViewModel implements
    CircularSliderModel<Double> {

  public NumericOption(ResourceHelper resources, TrackingManager trackingManager,
      HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
    super(resources, trackingManager, homeApplianceViewModel, optionDescription);
  }

  public NumericOption(ResourceHelper resources, TrackingManager trackingManager,
      HomeApplianceViewModel homeApplianceViewModel, GenericProperty genericProperty) {
    super(resources, trackingManager, homeApplianceViewModel, genericProperty);
  }

  /**
   * Fallback limits and step returned by the default hooks below. Subclasses can override these
   * getters to change them.
   */
  public Double getMinimum2() {
    return 0.0;
  }

  public Double getMaximum2() {
    return 1000.0;
  }

  public Double getStepSize() {
    return 1.0;
  }

  @Override
  public Number defaultStepSize() {
    return getStepSize();
  }

  @Override
  public Number defaultMaximum() {
    return getMaximum2();
  }

  @Override
  public Number defaultMinimum() {
    return getMinimum2();
  }

  /**
   * Always the temperature unit of the appliance's unit context, for every numeric option.
   */
  @Override
  public Observable<?> observeUnit() {
    return homeApplianceViewModel
        .getHomeApplianceModuleUnitContext()
        .getTemperatureUnit()
        .observe();
  }

  @Override
  public Observable<String> observeUnitLabel() {
    return homeApplianceViewModel
        .getHomeApplianceModuleUnitContext()
        .getTemperatureUnitStream();
  }

  @Override
  public Observable<Double> observeValue() {
    // A missing value is mapped to 0.0 so the slider always gets a number: null becomes 0.0, while
    // 12.5 passes unchanged.
    return super.observeValue().map(value -> {
      if (value == null) {
        return 0.0;
      }
      return value;
    });
  }

}
