/*
 * Hint provider for the hob that contributes no program hints of its own.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.detail;

import com.telvivel.welvirix.app.modules.homeappliance.hob2.HobViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class HobHintProvider extends ProgramHintProvider<HobViewModel> {

    public HobHintProvider(ResourceHelper resourceHelper, HobViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Hint>> getHintObservables() {
        // Returning an empty list means the hob adds nothing to whatever the ProgramHintProvider
        // base does with this list.
        return CollectionUtils.listOf();
    }
}
