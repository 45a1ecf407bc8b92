/*
 * Program-selection item for the coffee maker whose program description is the parent
 * CoffeeMakerViewModel's chosen-program property, so the description follows the parent's current
 * selection.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import app.properties.BaseProperty;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultProgramsItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.ProgramDescriptionViewModel;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

public class CoffeeMakerProgramSelectionViewModel extends DefaultProgramsItem<CoffeeMakerViewModel> implements
    ProgramDescriptionViewModel {

  public CoffeeMakerProgramSelectionViewModel(ResourceHelper resourceHelper, CoffeeMakerViewModel parent) {
    super(resourceHelper, parent);
  }

  @Override
  public BaseProperty<ProgramDescription> observeProgramDescription() {
    // Hands back the parent's property itself, not a copy of its value.
    return this.viewModel.chosenProgram();
  }
}
