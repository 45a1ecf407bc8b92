/*
 * Contract for one item row: its index and key, the bound model, lazily supplied main, body and
 * tail views, and Boolean streams tied to the model's state.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.view.View;

import rx.Observable;
import reactive.bindings.property.ReadOnlyValue;

public interface McpItem<T extends ProgramViewModel> {

    /**
     * Sentinel index of -1; McpItemViewBase.getEmptyIndex returns the same number.
     */
    int NO_INDEX = -1;

    void setIndex(int index);

    void setKey(String key);

    boolean isVisible();

    Observable<Boolean> getSoftInputMode();

    void setItem(T item);

    String updateLayoutParams();

    void getUserData();

    Observable<Boolean> onPostShow();

    int getLayoutIdentifier();

    View getMainView();

    View getBodyView();

    View getTailView();

    int getIndex();

    String getKey();

    int getEmptyIndex();

    ReadOnlyValue<T> getTextInputPlaceholder();


}
