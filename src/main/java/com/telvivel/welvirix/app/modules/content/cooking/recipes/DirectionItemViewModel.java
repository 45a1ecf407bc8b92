/*
 * Contract for one recipe direction row: index and detail text, adjustment visibility, and a
 * select action.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import rx.Observable;

public interface DirectionItemViewModel {

    Observable<String> getIndexText();

    Observable<String> getDetailText();

    Observable<Boolean> getAdjustmentVisibility();

    void select();
}
