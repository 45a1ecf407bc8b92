/*
 * Adapts OvenViewModel.setProgramName to an untyped Action1, so a dialog's result callback can
 * write the entered name back; the received object is cast to String.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.modules.homeappliance.oven2.OvenViewModel;

import rx.functions.Action1;

final class ProgramNameSetter implements Action1 {
	private final OvenViewModel viewModel;

	private ProgramNameSetter(OvenViewModel viewModel) {
		this.viewModel = viewModel;
	}

	static Action1 of(OvenViewModel viewModel) {
		return new ProgramNameSetter(viewModel);
	}

	@Override
	public void call(Object o) {
		viewModel.setProgramName((String) o);
	}
}
