/*
 * Rx callback that saves a received value into the coffee maker's personal slot by casting it to
 * String and passing it to saveMyCoffeeSlot.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerViewModel;

import rx.functions.Action1;

final class RenameAction implements Action1<Object> {

    private final CoffeeMakerViewModel viewModel;

    private RenameAction(CoffeeMakerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    static Action1<Object> create(CoffeeMakerViewModel viewModel) {
        return new RenameAction(viewModel);
    }

    @Override
    public void call(Object value) {
        // A value that is not a String fails here with ClassCastException.
        viewModel.saveMyCoffeeSlot((String) value);
    }
}
