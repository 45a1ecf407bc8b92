/*
 * Rx action that writes each String it receives into an IconCheckBox's text. The constructor is
 * private, so code outside the class gets instances from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxTextSubscriber implements Action1<String>
{
   private final IconCheckBox checkBox;


   private CheckBoxTextSubscriber(final IconCheckBox checkBox)
   {
      this.checkBox = checkBox;
   }


   static Action1<String> create(final IconCheckBox checkBox)
   {
      return new CheckBoxTextSubscriber(checkBox);
   }


   @Override
   public void call(final String text)
   {
      checkBox.setText(text);
   }
}
