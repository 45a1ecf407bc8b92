/*
 * Declares a selectable value that holds a list of boolean view models and also streams a title
 * for the list.
 */
package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BooleanViewModel;

import java.util.List;

import rx.Observable;

public interface ApplianceListViewModel extends SelectableValue<List<BooleanViewModel>> {
    Observable<CharSequence> observeTitle();
}
