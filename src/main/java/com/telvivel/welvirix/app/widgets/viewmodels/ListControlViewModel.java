/*
 * Contract for a list control: a stream of items plus the action run on selecting one.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import java.util.List;

import rx.Observable;

public interface ListControlViewModel {

    Observable<List<ListControlItemViewModel>> observeItems();

    rx.functions.Action1<ListControlItemViewModel> getItemSelectAction();
}
