package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BasicOptionViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

/**
 * Option view model for Coffeemaker options that shows no simple view icon.
 */
public class CoffeeMakerOptionViewModel extends BasicOptionViewModel {

  public CoffeeMakerOptionViewModel(ResourceHelper resourceHelper, final HomeApplianceViewModel homeApplianceViewModel, final OptionDescription optionDescription) {
    super(resourceHelper, homeApplianceViewModel, optionDescription);
  }

  /**
   * Simple view icon source that emits nothing, so Coffeemaker options show no simple view
   * icon.
   */
  public Observable<Drawable> getSimpleViewIcon() {
    return Observable.empty();
  }
}
