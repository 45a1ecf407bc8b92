/*
 * Binds the dishwasher view model to the program view once the home appliance has been
 * initialized. The toast command name becomes the button text, and the current toast command
 * drives the button. The on-and-has-program-key flag sets the status container's visibility.
 * toastSubscription holds the button binding so each new command can replace it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.DishwasherViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProgramStatusView
        extends HomeApplianceToastFragment<HomeApplianceModule<DishwasherViewModel>, DishwasherViewModel>
{
    /**
     * The button binding for the most recent non-null toast command.
     */
    private Subscription toastSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();
        DishwasherViewModel viewModel = getViewModel();
        // Without a view model, no bindings are made.
        if (viewModel != null) {
            // The text action touches the view, so it is given the Android main-thread scheduler.
            binder.bindScheduled(viewModel.getToastCommandName(), ButtonTextAction.of(programView), Schedulers.computation(), AndroidSchedulers.mainThread());

            // rebind the program button whenever the toast command changes
            binder.bind(viewModel.getToastCommand(), command -> {
                // The old binding is released first so that the button is never bound to two
                // commands. A null command leaves the button unbound.
                if (toastSubscription != null) {
                    toastSubscription.unsubscribe();
                }
                if (command != null) {
                    toastSubscription = binder.bindButton(command, programView.getButton());
                }
            });

            // The status container is hidden while the flag is true and shown otherwise.
            binder.bindScheduled(viewModel.isOnAndHasProgramKey(), aBoolean -> statusContainer.setVisibility(aBoolean ? View.GONE : View.VISIBLE),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

        }
    }

}
