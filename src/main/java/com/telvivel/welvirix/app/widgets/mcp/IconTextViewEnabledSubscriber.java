/*
 * Rx action that enables or disables an IconTextView from each Boolean it receives. ProgramsWidget
 * binds it to the view model's isUiEnabled stream for the compact view.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewEnabledSubscriber implements Action1<Boolean>
{
   private final IconTextView iconTextView;


   private IconTextViewEnabledSubscriber(final IconTextView iconTextView)
   {
      this.iconTextView = iconTextView;
   }


   static Action1<Boolean> create(final IconTextView iconTextView)
   {
      return new IconTextViewEnabledSubscriber(iconTextView);
   }


   @Override
   public void call(final Boolean enabled)
   {
      iconTextView.setEnabled(enabled);
   }
}
