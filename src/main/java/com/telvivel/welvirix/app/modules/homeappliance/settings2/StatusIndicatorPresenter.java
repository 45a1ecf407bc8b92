/*
 * Once the appliance is initialized, binds the view model's current toast command to the program
 * view's button. It hides the status container while the oven is on and has a program key, and
 * shows it otherwise.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings2;

import android.view.View;

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatusIndicatorPresenter extends HomeApplianceToastFragment<HomeApplianceModule<OvenViewModel>, OvenViewModel> {

    private Subscription toastSubscription;

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();
        OvenViewModel viewModel = getViewModel();

        if(viewModel != null){
            binder.bind(viewModel.getToastCommand(), (command)->{
                // Each new command replaces the previous button binding: the old subscription is
                // cancelled first, and a null command leaves the button unbound.
                if(toastSubscription != null){
                    toastSubscription.unsubscribe();
                }

                if(command != null){
                    toastSubscription = binder.bindButton(command, programView.getButton());
                }
            });

            binder.bindScheduled(
                    viewModel.isOnAndHasProgramKey(),
                    (isOnAndHasProgramKey)-> statusContainer.setVisibility(isOnAndHasProgramKey ? View.GONE :View.VISIBLE),
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread());
        }
    }
}
