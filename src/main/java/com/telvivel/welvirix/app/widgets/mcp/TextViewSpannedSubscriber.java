package com.telvivel.welvirix.app.widgets.mcp;

import android.text.Spanned;
import android.widget.TextView;

import rx.functions.Action1;

/**
 * Rx action that shows each Spanned text in an Android TextView, so the span styling reaches the
 * view. Code outside the class gets instances from create.
 */
final class TextViewSpannedSubscriber implements Action1<Spanned>
{
   private final TextView textView;


   private TextViewSpannedSubscriber(final TextView textView)
   {
      this.textView = textView;
   }


   static Action1<Spanned> create(final TextView textView)
   {
      return new TextViewSpannedSubscriber(textView);
   }


   @Override
   public void call(final Spanned text)
   {
      textView.setText(text);
   }
}
