/*
 * Copies each value it receives into its ObservableValue as a raw List, letting another list
 * stream update a property.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class CleaningRobotMapEditViewModelLambda3 implements Action1 {
  private final ObservableValue observableValue;

  private CleaningRobotMapEditViewModelLambda3(ObservableValue observableValue) {
    this.observableValue = observableValue;
  }

  static Action1 create(ObservableValue observableValue) {
    return new CleaningRobotMapEditViewModelLambda3(observableValue);
  }

  @Override
  public void call(Object value) {
    // A non-List value throws ClassCastException, and the elements are not type-checked.
    this.observableValue.set((List) value);
  }
}
