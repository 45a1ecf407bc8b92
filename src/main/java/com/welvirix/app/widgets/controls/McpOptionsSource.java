/*
 * Supplies an options view model and a stream of the selected text. It narrows the inherited
 * getOptions to return a plain Object.
 */
package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;

import rx.Observable;

public interface McpOptionsSource extends SelectableValue<Object> {
    EnumOptionSelectorViewModel getOptionsViewModel();

    Observable<String> observeSelectedText();

    @Override
    Object getOptions();
}
