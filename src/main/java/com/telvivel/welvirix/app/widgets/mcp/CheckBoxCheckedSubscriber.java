/*
 * Rx action that sets an IconCheckBox's checked state from each Boolean it receives. The
 * constructor is private, so code outside the class gets instances from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxCheckedSubscriber implements Action1<Boolean>
{
   private final IconCheckBox checkBox;


   private CheckBoxCheckedSubscriber(final IconCheckBox checkBox)
   {
      this.checkBox = checkBox;
   }


   static Action1<Boolean> create(final IconCheckBox checkBox)
   {
      return new CheckBoxCheckedSubscriber(checkBox);
   }


   @Override
   public void call(final Boolean checked)
   {
      checkBox.setChecked(checked);
   }
}
