/*
 * Status calls for the coffee maker: drawer state, play and add-beverage enablement, and
 * connection.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import rx.Observable;

public interface CoffeeMakerStatusProperties {
  void setDrawerOpen(boolean isDrawerOpen);

  Observable<Boolean> getPlayEnabled();

  Observable<Boolean> getAddBeverageEnabled();

  boolean isConnected2();
}
