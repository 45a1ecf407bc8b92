package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.modules.homeappliance.oven2.OvenViewModel;

import rx.d.c_2;

/**
 * Passes each value delivered to it on as the oven view model's program name.
 */
final class ProgramNameSetter implements c_2 {
	private final OvenViewModel viewModel;

	private ProgramNameSetter(OvenViewModel viewModel) {
		this.viewModel = viewModel;
	}

	static c_2 of(OvenViewModel viewModel) {
		return new ProgramNameSetter(viewModel);
	}

	@Override
	public void call(Object o) {
		// The cast throws for any non-string value; null is passed through unchanged.
		viewModel.setProgramName((String) o);
	}
}
