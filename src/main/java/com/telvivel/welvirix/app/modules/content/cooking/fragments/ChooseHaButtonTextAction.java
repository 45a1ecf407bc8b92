/*
 * An RxJava Action1 that keeps one footer view. For each value passed to call, it casts the value
 * to String and sets it as the ChooseHa button's text; of is the only way to build one.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeSectionFooterView;

import rx.functions.Action1;

final class ChooseHaButtonTextAction
        implements Action1 {

    private final RecipeSectionFooterView footerView;

    private ChooseHaButtonTextAction( RecipeSectionFooterView footerView ) {
        this.footerView = footerView;
    }

    static Action1 of( RecipeSectionFooterView footerView ) {
        return new ChooseHaButtonTextAction( footerView );
    }

    @Override
    public void call( Object value ) {
        footerView.setChooseHaButtonText( (String) value );
    }
}
