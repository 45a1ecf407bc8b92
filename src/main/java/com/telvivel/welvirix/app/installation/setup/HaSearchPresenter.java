/*
 * Gives the search screen its list adapter, a refresh action and a list-visibility stream.
 */
package com.telvivel.welvirix.app.installation.setup;

import rx.Observable;

public interface HaSearchPresenter extends SetupBaseView {
    ApplianceListAdapter getAdapter();

    void refreshList();

    Observable<Boolean> observeListVisible();
}
