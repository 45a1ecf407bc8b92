/*
 * Untyped RxJava Action1 that casts each emitted value to String and passes it to the key visual's
 * loadVideo.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;

import rx.functions.Action1;

final class KeyVisualSubtitleSetter implements Action1 {
  private final HomeApplianceKeyVisual keyVisual;

  private KeyVisualSubtitleSetter(HomeApplianceKeyVisual keyVisual) {
    this.keyVisual = keyVisual;
  }

  static Action1 create(HomeApplianceKeyVisual keyVisual) {
    return new KeyVisualSubtitleSetter(keyVisual);
  }

  @Override
  public void call(Object o) {
    // Anything other than a String or null throws ClassCastException.
    keyVisual.loadVideo((String) o);
  }
}
