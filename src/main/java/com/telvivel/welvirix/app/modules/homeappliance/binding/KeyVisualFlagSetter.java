/*
 * Untyped RxJava Action1 that turns each emitted value into the key visual's label visibility; the
 * toast fragment feeds it the isInErrorState stream.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.functions.Action1;

final class KeyVisualFlagSetter implements Action1 {
  private final HomeApplianceKeyVisual keyVisual;

  private KeyVisualFlagSetter(HomeApplianceKeyVisual keyVisual) {
    this.keyVisual = keyVisual;
  }

  static Action1 create(HomeApplianceKeyVisual keyVisual) {
    return new KeyVisualFlagSetter(keyVisual);
  }

  @Override
  public void call(Object o) {
    // Casting to boolean unboxes the value, so a null value throws NullPointerException.
    keyVisual.setLabelVisible((boolean) o);
  }
}
