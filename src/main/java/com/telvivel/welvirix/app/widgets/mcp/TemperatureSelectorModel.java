/*
 * Item bindings that also offer a list of string options and a way to select one.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import java.util.List;

public interface TemperatureSelectorModel extends ItemBindings {

    List<String> getOptions();

    void select(String option);

}
