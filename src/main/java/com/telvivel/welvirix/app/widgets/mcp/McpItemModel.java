/*
 * Adds to ItemBindings the streams and callbacks a checkable MCP item exposes: icon, image, check
 * state, checkbox visibility and enablement, checkbox text and label.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface McpItemModel extends ItemBindings {
    Observable<Drawable> icon();

    void setSelected(boolean checked);

    Observable<Boolean> checked();

    Observable<Boolean> checkBoxVisible();

    Observable<Boolean> checkBoxEnabled();

    Observable<Drawable> image();

    String getCheckBoxText();

    Observable<String> label();
}
