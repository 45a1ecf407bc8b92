package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OptionViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

/**
 * Option view model for Coffeemaker options that shows no simple view icon.
 */
public class CoffeeMakerOptionViewModel extends OptionViewModel {

  public CoffeeMakerOptionViewModel(ResourceHelper resourceHelper, final HomeApplianceViewModel homeApplianceViewModel, final OptionDescription optionDescription) {
    super(resourceHelper, homeApplianceViewModel, optionDescription);
  }

  /**
   * Replaces the inherited simple view icon source, so Coffeemaker options take no icon from
   * OptionViewModel.
   */
  @Override
  public Observable<Drawable> getSimpleViewIcon() {
    return Observable.empty();
  }
}
