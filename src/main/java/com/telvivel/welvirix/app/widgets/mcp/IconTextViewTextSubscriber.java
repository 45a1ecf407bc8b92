/*
 * Rx action that writes each String it receives into an IconTextView. ProgramsWidget binds it to
 * getSimpleViewTitle to drive the compact view's title text.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewTextSubscriber implements Action1<String>
{
   private final IconTextView iconTextView;


   private IconTextViewTextSubscriber(final IconTextView iconTextView)
   {
      this.iconTextView = iconTextView;
   }


   static Action1<String> create(final IconTextView iconTextView)
   {
      return new IconTextViewTextSubscriber(iconTextView);
   }


   @Override
   public void call(final String text)
   {
      // The cast makes the call resolve against the setText overload that takes a CharSequence.
      iconTextView.setText((CharSequence)text);
   }
}
