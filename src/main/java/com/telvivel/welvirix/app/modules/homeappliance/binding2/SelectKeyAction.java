/*
 * Rx action that casts each emitted value to String and passes it to selectKey on the wrapped
 * EasyStartViewModel; instances come only from create, and a non-String value throws
 * ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EasyStartViewModel;

import rx.functions.Action1;

final class SelectKeyAction implements Action1<Object> {

    private final EasyStartViewModel viewModel;

    private SelectKeyAction(EasyStartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    static Action1<Object> create(EasyStartViewModel viewModel) {
        return new SelectKeyAction(viewModel);
    }

    @Override
    public void call(Object key) {
        viewModel.selectKey((String) key);
    }
}
