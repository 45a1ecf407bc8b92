package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.d.c_2;

/**
 * Callback that sets each emitted string as the text of one TextView.
 */
final class TextViewStringSubscriber implements c_2<String>
{
   private final TextView textView;


   private TextViewStringSubscriber(final TextView textView)
   {
      this.textView = textView;
   }


   static c_2<String> create(final TextView textView)
   {
      return new TextViewStringSubscriber(textView);
   }


   @Override
   public void call(final String text)
   {
      textView.setText(text);
   }
}
