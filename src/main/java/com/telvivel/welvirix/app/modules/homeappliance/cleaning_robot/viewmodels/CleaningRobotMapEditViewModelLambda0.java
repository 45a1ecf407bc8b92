/*
 * Receives values and stores each one in the held ObservableValue as a
 * CleaningRobotMapEditViewModel.MapRoundRightButtonState, so a stream of button states can drive
 * that property.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class CleaningRobotMapEditViewModelLambda0 implements Action1 {
  private final ObservableValue observableValue;

  private CleaningRobotMapEditViewModelLambda0(ObservableValue observableValue) {
    this.observableValue = observableValue;
  }

  static Action1 create(ObservableValue observableValue) {
    return new CleaningRobotMapEditViewModelLambda0(observableValue);
  }

  @Override
  public void call(Object value) {
    // A value of any other type throws ClassCastException.
    this.observableValue.set((CleaningRobotMapEditViewModel.MapRoundRightButtonState) value);
  }
}
