/*
 * Appliance control screen that adds a heat lamp toggle to the key visual header. onViewCreated
 * creates the indicator hidden. Once the appliance is initialised, the view model's heat-lamp
 * observables drive the indicator's visibility, icon, tint and selected state, and the heat-lamp
 * command is bound to the indicator as a button. The adapter class it reports makes the control
 * list come from HoodDataSourceCombiners.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ActivityResultListener;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hood.adapter.HoodDataSourceCombiners;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.widgets.HeatLampIndicator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeatLampFragment extends HomeApplianceControlFragment<HomeApplianceModule<HoodViewModel>, HoodViewModel> implements ActivityResultListener {
   /**
    * Set only in onViewCreated, and bindViewModel dereferences it, so binding before the view
    * exists would fail with a NullPointerException.
    */
   private HeatLampIndicator heatLampIndicator;

   @Override
   protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
      return HoodDataSourceCombiners.class;
   }

   @Override
   public void onViewCreated(View rootView, Bundle savedInstanceState) {
      super.onViewCreated(rootView, savedInstanceState);
      heatLampIndicator = new HeatLampIndicator(getActivity());
      // Starts hidden, so the lamp stays out of the header until the writable observable reports
      // true.
      heatLampIndicator.setVisibility(View.GONE);
      keyVisual.addLeftHeaderView(heatLampIndicator);
   }

   @Override
   public void homeApplianceInitialized() {
      super.homeApplianceInitialized();
      HoodViewModel viewModel = getViewModel();
      // Without a view model nothing is bound and the indicator stays hidden.
      if (viewModel != null) {
         bindViewModel(viewModel);
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // no activity results are handled here
   }

   private void bindViewModel(HoodViewModel model) {
      // Each binding gets the computation scheduler and the Android main-thread scheduler. The
      // indicator is only hidden or shown here and is never removed from the header.
      binder.bindScheduled(model.observeHeatLampWritable(), enabled -> {
         heatLampIndicator.setVisibility(enabled ? View.VISIBLE : View.GONE);
      },Schedulers.computation(), AndroidSchedulers.mainThread());

      // A new icon is tinted to match the on/off state last applied by the binding below.
      binder.bindScheduled(model.observeHeatLampIcon(), drawable -> {
         heatLampIndicator.setImageDrawable(DrawableUtils.tintDrawable(drawable,
               resourceHelper.getColor(heatLampIndicator.isSelected()? R.color.hc_blue:R.color.light1)));
      },Schedulers.computation(), AndroidSchedulers.mainThread());

      // Attaches the heat-lamp command with the indicator acting as its button.
      binder.bindButton(model.createHeatLampCommand(), heatLampIndicator);

      // Tints whatever drawable is current; an icon that arrives later is tinted from the selected
      // state.
      binder.bindScheduled(model.observeHeatLampOn(), enabled -> {
         heatLampIndicator.setSelected(enabled);
         heatLampIndicator.setImageDrawable(DrawableUtils.tintDrawable(heatLampIndicator.getDrawable(),
               resourceHelper.getColor(enabled? R.color.hc_blue:R.color.light1)));
      },Schedulers.computation(), AndroidSchedulers.mainThread());
   }


}
