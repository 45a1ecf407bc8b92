/*
 * A value control that reports the selected option strings and selects options by value.
 */
package com.welvirix.app.widgets.controls;

import java.util.List;

public interface McpOptionSelector extends ValueControl {

    List<String> getSelectedOptions();

    void selectOption(String value);
}
