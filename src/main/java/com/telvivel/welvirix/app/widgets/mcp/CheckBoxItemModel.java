/*
 * Program view model with a checked flag that can be read, written and observed.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import rx.Observable;

public interface CheckBoxItemModel extends ProgramViewModel {

    Boolean getChecked();

    void setChecked(boolean checked);

    Observable<Boolean> observeChecked();
}
