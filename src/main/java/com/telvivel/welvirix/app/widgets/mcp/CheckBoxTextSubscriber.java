package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.d.c_2;

/**
 * Callback that sets each emitted string as the check box label.
 */
final class CheckBoxTextSubscriber implements c_2<String>
{
   private final IconCheckBox checkBox;


   private CheckBoxTextSubscriber(final IconCheckBox checkBox)
   {
      this.checkBox = checkBox;
   }


   static c_2<String> create(final IconCheckBox checkBox)
   {
      return new CheckBoxTextSubscriber(checkBox);
   }


   @Override
   public void call(final String text)
   {
      checkBox.setText(text);
   }
}
