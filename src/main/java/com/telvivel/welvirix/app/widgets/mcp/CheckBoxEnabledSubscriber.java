/*
 * Rx action that turns an IconCheckBox on or off from each Boolean it receives. The constructor is
 * private, so code outside the class gets instances from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxEnabledSubscriber implements Action1<Boolean>
{
   private final IconCheckBox checkBox;


   private CheckBoxEnabledSubscriber(final IconCheckBox checkBox)
   {
      this.checkBox = checkBox;
   }


   static Action1<Boolean> create(final IconCheckBox checkBox)
   {
      return new CheckBoxEnabledSubscriber(checkBox);
   }


   @Override
   public void call(final Boolean enabled)
   {
      checkBox.setEnabled(enabled);
   }
}
