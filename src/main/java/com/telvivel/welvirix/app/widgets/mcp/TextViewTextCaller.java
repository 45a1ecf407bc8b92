package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.d.c_2;

/**
 * Same behaviour as the TextView text subscriber: each emitted string replaces the TextView text.
 */
final class TextViewTextCaller implements c_2<String>
{
   private final TextView textView;


   private TextViewTextCaller(final TextView textView)
   {
      this.textView = textView;
   }


   static c_2<String> create(final TextView textView)
   {
      return new TextViewTextCaller(textView);
   }


   @Override
   public void call(final String text)
   {
      textView.setText(text);
   }
}
