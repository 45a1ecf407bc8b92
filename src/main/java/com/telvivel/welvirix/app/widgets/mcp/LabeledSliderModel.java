/*
 * Property view exposing a slider's title, float value and enabled flag as streams.
 */
package com.telvivel.welvirix.app.widgets.mcp;

public interface LabeledSliderModel extends McpPropertyView {

    rx.Observable<String> observeTitle();

    rx.Observable<Float> observeValue();

    rx.Observable<Boolean> observeEnabled();
}
