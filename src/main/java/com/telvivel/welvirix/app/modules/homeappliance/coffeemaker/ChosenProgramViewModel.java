/*
 * Adapts the coffee maker view model to the coffee-world program item contract: the inherited
 * DefaultProgramsItem behaviour is kept, and the exposed program description is the coffee maker's
 * chosenProgram value, so it follows whichever program is currently chosen there.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultProgramsItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CoffeeWorldProgramViewModel;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

public class ChosenProgramViewModel extends DefaultProgramsItem<CoffeeMakerViewModel> implements CoffeeWorldProgramViewModel {

    public ChosenProgramViewModel(ResourceHelper resourceHelper, CoffeeMakerViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    public ObservableValue<ProgramDescription> getProgramDescription() {
        return viewModel.chosenProgram();
    }
}
