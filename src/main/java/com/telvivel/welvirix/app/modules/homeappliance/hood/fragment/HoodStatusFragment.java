/*
 * Hood status fragment that, once the appliance is initialised, binds three view model streams to
 * the inherited status label and arrow: label visibility, label text and arrow visibility. Each
 * binding is given the computation scheduler and the Android main-thread scheduler. Nothing is
 * bound when no view model is available.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.fragment;

import android.view.View;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HoodStatusFragment extends HomeApplianceToastFragment<HomeApplianceModule<HoodViewModel>, HoodViewModel> {

   @Override
   public void homeApplianceInitialized() {
      super.homeApplianceInitialized();
      HoodViewModel viewModel = getViewModel();
      if (viewModel != null) {

         binder.bindScheduled(viewModel.getOverviewStatusLabelVisible(),
               isEnabled -> statusLabel.setVisibility(isEnabled ? View.VISIBLE : View.GONE),
               Schedulers.computation(),
               AndroidSchedulers.mainThread());

         // TextSetter casts each emitted value to String before putting it on the label.
         binder.bindScheduled(viewModel.getOverviewStatusText(),
               TextSetter.create(statusLabel),
               Schedulers.computation(),
               AndroidSchedulers.mainThread());

         binder.bindScheduled(viewModel.getOverviewArrowImageVisible(),
               isEnabled -> statusArrow.setVisibility(isEnabled ? View.VISIBLE: View.GONE),
               Schedulers.computation(),
               AndroidSchedulers.mainThread());
      }
   }
}
