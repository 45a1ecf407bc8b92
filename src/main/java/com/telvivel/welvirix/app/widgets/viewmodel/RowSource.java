/*
 * Supplies a stream of row lists together with the callback that receives the row a user selects.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import java.util.List;

import rx.Observable;

public interface RowSource {
    Observable<List<ListRow>> getRows();

    rx.functions.Action1<ListRow> getRowSelected();
}
