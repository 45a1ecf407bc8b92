/*
 * Rx action that puts each Drawable it receives on an IconTextView as its icon. ProgramsWidget
 * binds it to the view model's getSimpleViewIcon stream, so the compact view's icon follows that
 * stream.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewIconSubscriber implements Action1<Drawable>
{
   private final IconTextView iconTextView;


   private IconTextViewIconSubscriber(final IconTextView iconTextView)
   {
      this.iconTextView = iconTextView;
   }


   static Action1<Drawable> create(final IconTextView iconTextView)
   {
      return new IconTextViewIconSubscriber(iconTextView);
   }


   @Override
   public void call(final Drawable drawable)
   {
      iconTextView.setIcon(drawable);
   }
}
