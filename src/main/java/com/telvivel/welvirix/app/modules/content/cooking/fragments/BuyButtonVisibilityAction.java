/*
 * An RxJava Action1 bound to one footer view. of wraps the view, and call casts each value to
 * Boolean and passes it to setBuyButtonVisibility, so the source must emit Boolean values.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeSectionFooterView;

import rx.functions.Action1;

final class BuyButtonVisibilityAction
        implements Action1 {

    private final RecipeSectionFooterView footerView;

    private BuyButtonVisibilityAction( RecipeSectionFooterView footerView ) {
        this.footerView = footerView;
    }

    static Action1 of( RecipeSectionFooterView footerView ) {
        return new BuyButtonVisibilityAction( footerView );
    }

    @Override
    public void call( Object value ) {
        this.footerView.setBuyButtonVisibility( (Boolean) value );
    }
}
