/*
 * Value view model for a java.sql.Time property or option. It exposes setValue as the time setter
 * and reports enablement from the device's 24-hour clock setting.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.text.format.DateFormat;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.sql.Time;

import rx.Observable;
import rx.functions.Action1;

public class TimePropertyViewModel extends BaseValueViewModel<Time> implements McpItemViewModel {
  public TimePropertyViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel applianceViewModel, GenericProperty<java.sql.Time> property) {
    super(resourceHelper, applianceViewModel, property);
  }

  public TimePropertyViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel applianceViewModel, OptionDescription option) {
    super(resourceHelper, applianceViewModel, option);
  }

  @Override
  public Action1<Time> getTimeSetter() {
    // Each time picked goes through BaseValueViewModel.setValue.
    return this::setValue;
  }

  @Override
  public Observable<Boolean> observeEnabled() {
    // The 24-hour setting is read once, when observeEnabled is called, and emitted as a single
    // value. Later changes to the setting are not reflected.
    return Observable.just(DateFormat.is24HourFormat(Application.getInstance()));
  }
}
