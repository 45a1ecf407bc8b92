/*
 * Binds the cleaning-robot toast area. The model's toast command drives the program view's button,
 * and a program-key flag shows or hides the status container. Each new command replaces the
 * previous button binding.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import reactive.bindings.command.Command;

public class CleaningRobotToastFragment extends HomeApplianceToastFragment<HomeApplianceModule<CleaningRobotViewModel>, CleaningRobotViewModel> {
    /**
     * Holds the current button binding so it can be unsubscribed when the next command arrives.
     */
    private Subscription toastButtonSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();
        CleaningRobotViewModel viewModel = (CleaningRobotViewModel) getViewModel();
        if (viewModel != null) {
            this.binder.bindScheduled(viewModel.getToastCommand(), (Action1<Command>) command -> {
                // Removes the old binding before making a new one, so only the latest command
                // stays bound; a null command leaves the button unbound.
                if (this.toastButtonSubscription != null) {
                    this.binder.unsubscribe(this.toastButtonSubscription);
                }
                if (command != null) {
                    this.toastButtonSubscription = this.binder.bindButton(command, this.programView.getButton());
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The flag is inverted: when the appliance is on and has a program key, the container
            // is GONE (8); otherwise it is VISIBLE (0).
            this.binder.bindScheduled(viewModel.isOnAndHasProgramKey(), b -> this.statusContainer.setVisibility(b.booleanValue() ? 8 : 0), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }
}
