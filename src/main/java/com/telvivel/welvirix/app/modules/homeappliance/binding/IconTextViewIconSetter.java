/*
 * Untyped RxJava Action1 that hands each emitted value to setIcon of the IconTextView given to
 * create.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewIconSetter implements Action1 {
  private final IconTextView view;

  private IconTextViewIconSetter(IconTextView view) {
    this.view = view;
  }

  static Action1 create(IconTextView view) {
    return new IconTextViewIconSetter(view);
  }

  @Override
  public void call(Object o) {
    // Values must be Drawable or null; anything else throws ClassCastException.
    view.setIcon((Drawable) o);
  }
}
