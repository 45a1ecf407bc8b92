/*
 * Gives the generic program hints view model for hobs its list of hint streams, and contributes no
 * hint source specific to the hob.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class HobHintsAdapter extends ProgramHintsViewModel<HobViewModel> {

	public HobHintsAdapter(ResourceHelper resourceHelper, HobViewModel viewModel) {
		super(resourceHelper, viewModel);
	}

	/**
	 * The hob defines no hint sources of its own; the list holds a single Observable.just(null)
	 * entry.
	 */
	@Override
	protected List<Observable<Hint>> getHintObservables() {
		return CollectionUtils.listOf(Observable.just(null));
	}

}
