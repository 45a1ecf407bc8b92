package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import rx.b_2;

/**
 * One numbered recipe step in a directions list.
 */
public interface DirectionItemViewModel {

    b_2<String> getIndexText();

    b_2<String> getDetailText();

    b_2<Boolean> getAdjustmentVisibility();

    void select();
}
