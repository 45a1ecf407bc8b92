/*
 * Untyped RxJava Action1 that sets each emitted value as the key visual's title through setTitle.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.functions.Action1;

final class KeyVisualTitleSetter implements Action1 {
  private final HomeApplianceKeyVisual keyVisual;

  private KeyVisualTitleSetter(HomeApplianceKeyVisual keyVisual) {
    this.keyVisual = keyVisual;
  }

  static Action1 create(HomeApplianceKeyVisual keyVisual) {
    return new KeyVisualTitleSetter(keyVisual);
  }

  @Override
  public void call(Object o) {
    // Values must be String or null, or the cast throws ClassCastException.
    keyVisual.setTitle((String) o);
  }
}
