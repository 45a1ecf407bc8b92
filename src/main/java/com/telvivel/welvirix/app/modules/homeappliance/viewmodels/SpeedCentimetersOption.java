/*
 * Numeric option for speeds in centimetres per second, with limits 0 to 1000 and step 1 handed to
 * the base class through its default hooks. The unit label is a fixed string resource emitted
 * once, unlike NumericOption, which follows the temperature unit.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.android.release.R;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class SpeedCentimetersOption extends AbstractNumericOptionViewModel {

  public SpeedCentimetersOption(ResourceHelper resources,
      TrackingManager trackingManager, HomeApplianceViewModel homeApplianceViewModel,
      OptionDescription option) {
    super(resources, trackingManager, homeApplianceViewModel, option);
  }

  @Override
  protected Number defaultStepSize() {
    return getStepSize();
  }

  @Override
  protected Number defaultMaximum() {
    return getMaximum();
  }

  @Override
  protected Number defaultMinimum() {
    return getMinimum();
  }

  @Override
  public Observable<String> observeUnitLabel() {
    return Observable.just(resourceHelper.getString(R.string.unit_speed_centimeterpersecond));
  }

  /**
   * Overridable limits and step that the default hooks return.
   */
  protected Double getMinimum() {
    return 0.0;
  }

  protected Double getMaximum() {
    return 1000.0;
  }

  protected Double getStepSize() {
    return 1.0;
  }

}
