/*
 * Double-valued value contract that also exposes options of a caller-chosen type.
 */
package com.welvirix.app.widgets.controls;

public interface SelectableValue<T> extends McpValueContract<Double> {

    T getOptions();

}
