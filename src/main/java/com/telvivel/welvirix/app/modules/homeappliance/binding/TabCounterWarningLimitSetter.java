/*
 * Untyped RxJava Action1 that passes each emitted value to the tab counter indicator's
 * setTabCountWarningLimit. It is built only through create because the constructor is private.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.TabCounterIndicator;

import rx.functions.Action1;

final class TabCounterWarningLimitSetter implements Action1 {
  private final TabCounterIndicator tabCounterIndicator;

  private TabCounterWarningLimitSetter(TabCounterIndicator tabCounterIndicator) {
    this.tabCounterIndicator = tabCounterIndicator;
  }

  static Action1 create(TabCounterIndicator tabCounterIndicator) {
    return new TabCounterWarningLimitSetter(tabCounterIndicator);
  }

  @Override
  public void call(Object o) {
    // Values must be Integer or null, or the cast throws ClassCastException.
    tabCounterIndicator.setTabCountWarningLimit((Integer) o);
  }
}
