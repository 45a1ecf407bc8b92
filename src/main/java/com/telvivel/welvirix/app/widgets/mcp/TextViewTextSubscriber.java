package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Rx action that writes each String it receives into an Android TextView through setText. Code
 * outside the class gets instances from create.
 */
final class TextViewTextSubscriber implements Action1<String>
{
   private final TextView textView;


   private TextViewTextSubscriber(final TextView textView)
   {
      this.textView = textView;
   }


   static Action1<String> create(final TextView textView)
   {
      return new TextViewTextSubscriber(textView);
   }


   @Override
   public void call(final String text)
   {
      textView.setText(text);
   }
}
