/*
 * Defines the hint streams for a hood's program: the active program, a boost hint, and when remote
 * start became allowed. The boost hint is a program hint keyed on the hood boost option with the
 * value Boolean.TRUE. The other two streams come from the base class.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels.HoodViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import rx.Observable;

public class HoodProgramHintDataSource extends ProgramHintsViewModel<HoodViewModel> {

    public HoodProgramHintDataSource(ResourceHelper resourceHelper, HoodViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        return CollectionUtils.listOf(
                activeProgram(),
                getBoostHint(),
                remoteControlStartAllowedSince()
        );
    }

    private Observable<Hint> getBoostHint() {
        return getProgramHint("Cooking.Common.Option.Hood.Boost", Boolean.TRUE);
    }
}
