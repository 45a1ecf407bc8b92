/*
 * Rx action that passes each String it receives to an EnergyForecastView as its energy text. The
 * constructor is private, so code outside gets instances from create.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import rx.functions.Action1;

final class EnergyTextSubscriber implements Action1<String>
{
   private final EnergyForecastView view;


   private EnergyTextSubscriber(final EnergyForecastView view)
   {
      this.view = view;
   }


   static Action1<String> create(final EnergyForecastView view)
   {
      return new EnergyTextSubscriber(view);
   }


   @Override
   public void call(final String text)
   {
      view.setEnergyText(text);
   }
}
