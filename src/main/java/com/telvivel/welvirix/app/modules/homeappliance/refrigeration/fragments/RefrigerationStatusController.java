/*
 * Status toast fragment that, once the appliance is initialized, restyles the status label, shows
 * the arrow only while the appliance is disconnected, streams the overview status text into the
 * label and hides the program view.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments;

import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;

import rx.schedulers.Schedulers;

public class RefrigerationStatusController<T extends RefrigerationBaseAdapter<V>, V extends FridgeFreezerViewModel> extends HomeApplianceToastFragment<T, V> {

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();

        final V vm = getViewModel();
        // Without a view model nothing is bound, and the label and program view keep their
        // defaults.
        if (vm != null) {
            statusLabel.setTextAppearance(getActivity(), R.style.font_roboto_light_15);
            // Connected hides the arrow but keeps its space (INVISIBLE); disconnected shows it.
            binder.bindScheduled(vm.isConnected(), connected -> statusArrow.setVisibility(connected ? View.INVISIBLE : View.VISIBLE), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindScheduled(vm.getOverviewStatusText(), StatusTextAction.create(statusLabel), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            programView.setVisibility(View.GONE);
        }
    }
}
