/*
 * Coffee maker toast view that binds its program button to the view model's current toast command.
 * It hides the status container while the appliance is on and has a program key. Both bindings are
 * set up only after appliance initialization, and only if a view model exists.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.screens;

import android.view.View;

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceToastFragment;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class CoffeeMakerToastFragment extends HomeApplianceToastFragment<HomeApplianceModule<CoffeeMakerViewModel>, CoffeeMakerViewModel> {

    /**
     * Holds the current button binding so it can be dropped before the next command is bound.
     */
    private Subscription subscription;

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();
        CoffeeMakerViewModel viewModel = getViewModel();
        if (viewModel != null) {
            binder.bindScheduled(viewModel.getToastCommand(),
                    command -> {
                        // Unsubscribing first keeps the button bound to at most one command. A
                        // null command therefore just clears the binding.
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        if (command != null) {
                            subscription = binder.bindButton(command, programView.getButton());
                        }
                    },
                    Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread()
            );
            // The container is gone while the value is true and visible otherwise, updated on the
            // main thread.
            binder.bindScheduled(viewModel.isOnAndHasProgramKey(),
                    on -> statusContainer.setVisibility(on ? View.GONE : View.VISIBLE),
                    Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread()
            );
        }
    }

}
