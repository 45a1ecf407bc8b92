/*
 * Value control with extra streams for a simple-view icon and a second subtitle.
 */
package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface McpTitledIconItem extends ValueControl {
    
    Observable<Drawable> getSimpleViewIcon();

    Observable<String> observeSubtitle2();
}
