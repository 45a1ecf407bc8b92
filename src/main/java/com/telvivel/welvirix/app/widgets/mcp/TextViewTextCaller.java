package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Rx action that writes each String it receives into an Android TextView. The constructor is
 * private, so instances come from create.
 */
final class TextViewTextCaller implements Action1<String>
{
   private final TextView textView;


   private TextViewTextCaller(final TextView textView)
   {
      this.textView = textView;
   }


   static Action1<String> create(final TextView textView)
   {
      return new TextViewTextCaller(textView);
   }


   @Override
   public void call(final String text)
   {
      textView.setText(text);
   }
}
