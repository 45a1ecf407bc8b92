/*
 * Rx action that puts each Drawable it receives on an IconCheckBox as its icon. The constructor is
 * private, so code outside the class obtains instances through the static create factory.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxIconSubscriber implements Action1<Drawable>
{
   private final IconCheckBox checkBox;


   private CheckBoxIconSubscriber(final IconCheckBox checkBox)
   {
      this.checkBox = checkBox;
   }


   static Action1<Drawable> create(final IconCheckBox checkBox)
   {
      return new CheckBoxIconSubscriber(checkBox);
   }


   @Override
   public void call(final Drawable icon)
   {
      checkBox.setIcon(icon);
   }
}
