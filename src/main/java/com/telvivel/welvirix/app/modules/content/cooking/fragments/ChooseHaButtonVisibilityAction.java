/*
 * An RxJava Action1 holding one footer view. call casts each value to Boolean and applies it with
 * setChooseHaButtonVisibility, so any non-Boolean value fails the cast with ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeSectionFooterView;

import rx.functions.Action1;

final class ChooseHaButtonVisibilityAction
        implements Action1 {

    private final RecipeSectionFooterView footerView;

    private ChooseHaButtonVisibilityAction( RecipeSectionFooterView footerView ) {
        this.footerView = footerView;
    }

    static Action1 of( RecipeSectionFooterView footerView ) {
        return new ChooseHaButtonVisibilityAction( footerView );
    }

    @Override
    public void call( Object value ) {
        footerView.setChooseHaButtonVisibility( (Boolean) value );
    }
}
