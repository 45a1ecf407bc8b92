/*
 * Item row that also exposes a single view, a stream of views and a stream of styled text.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.text.Spanned;
import android.view.View;

import rx.Observable;

public interface SpannedItem<T extends ProgramViewModel> extends McpItem<T> {

    View getView();

    Observable<View> observeView();

    Observable<Spanned> observeText();

}
