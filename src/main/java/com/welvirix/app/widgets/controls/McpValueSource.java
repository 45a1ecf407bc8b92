/*
 * Adds subtitle, current index, maximum index and visibility streams to the options contract.
 */
package com.welvirix.app.widgets.controls;

import rx.Observable;

public interface McpValueSource extends McpOptionsContract {

    Observable<String> observeSubtitle();

    Observable<Integer> observeIndex();

    Observable<Integer> observeMaxIndex();

    Observable<Boolean> observeVisible();
}
