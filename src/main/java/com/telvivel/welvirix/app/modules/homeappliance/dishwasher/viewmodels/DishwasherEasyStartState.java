package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels;

import app.properties.BaseProperty;

import rx.Observable;

/**
 * Specification of the Dishwasher's Easy Start state.
 */
public interface DishwasherEasyStartState {

    /**
     * Counter, threshold and enabled flag are observable properties; nothing in this interface
     * ties the counter to the threshold.
     */
    BaseProperty<Integer> getEasyStartCounter();

    BaseProperty<Integer> getEasyStartThreshold();

    BaseProperty<Boolean> isEasyStartEnabled();

    /**
     * Returns the property to observe dishwasher start delay.
     */
    BaseProperty<Integer> getStartDelay();

    /**
     * Indicates whether backend connected
     */
    Observable<Boolean> getBackendConnected();
}
