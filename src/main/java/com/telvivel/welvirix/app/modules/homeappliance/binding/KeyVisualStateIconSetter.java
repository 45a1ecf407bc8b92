/*
 * Untyped RxJava Action1 that passes each emitted value to the key visual's setStateIcon; the
 * toast fragment feeds it getKeyVisualStateIconID.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.functions.Action1;

final class KeyVisualStateIconSetter implements Action1 {
  private final HomeApplianceKeyVisual keyVisual;

  private KeyVisualStateIconSetter(HomeApplianceKeyVisual keyVisual) {
    this.keyVisual = keyVisual;
  }

  static Action1 create(HomeApplianceKeyVisual keyVisual) {
    return new KeyVisualStateIconSetter(keyVisual);
  }

  @Override
  public void call(Object o) {
    // Values must be Integer or null, or the cast throws ClassCastException.
    keyVisual.setStateIcon((Integer) o);
  }
}
