/*
 * Exposes a stream of label text and a stream of the enabled state for a control.
 */
package com.welvirix.app.widgets.controls;

import rx.Observable;

public interface McpLabelSource {
    Observable<String> observeLabel();

    Observable<Boolean> observeEnabled();
}
