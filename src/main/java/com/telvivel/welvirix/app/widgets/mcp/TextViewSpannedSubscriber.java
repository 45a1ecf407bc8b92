package com.telvivel.welvirix.app.widgets.mcp;

import android.text.Spanned;
import android.widget.TextView;

import rx.d.c_2;

/**
 * Callback that sets styled text on a TextView, so spans in the emitted value are kept.
 */
final class TextViewSpannedSubscriber implements c_2<Spanned>
{
   private final TextView textView;


   private TextViewSpannedSubscriber(final TextView textView)
   {
      this.textView = textView;
   }


   static c_2<Spanned> create(final TextView textView)
   {
      return new TextViewSpannedSubscriber(textView);
   }


   @Override
   public void call(final Spanned text)
   {
      textView.setText(text);
   }
}
