/*
 * RxJava Action1 that writes each received value into one TextView. Values must be Strings, since
 * any other type fails the cast with a ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.fragment;

import android.widget.TextView;

import rx.functions.Action1;

final class TextSetter implements Action1 {
   private final TextView textView;

   private TextSetter(TextView textView) {
      this.textView = textView;
   }

   static Action1 create( TextView view) {
      return new TextSetter(view);
   }

   @Override
   public void call(Object o) {
      textView.setText((String) o);
   }
}
