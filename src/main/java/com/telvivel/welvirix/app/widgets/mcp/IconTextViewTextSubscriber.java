package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.d.c_2;

/**
 * Callback that sets each emitted string as the icon text view label.
 */
final class IconTextViewTextSubscriber implements c_2<String>
{
   private final IconTextView iconTextView;


   private IconTextViewTextSubscriber(final IconTextView iconTextView)
   {
      this.iconTextView = iconTextView;
   }


   static c_2<String> create(final IconTextView iconTextView)
   {
      return new IconTextViewTextSubscriber(iconTextView);
   }


   @Override
   public void call(final String text)
   {
      iconTextView.setText((CharSequence)text);
   }
}
