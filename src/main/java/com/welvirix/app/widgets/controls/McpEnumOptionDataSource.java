/*
 * A value control whose options are shown either as a list or as a horizontal wheel.
 */
package com.welvirix.app.widgets.controls;

import androidx.annotation.NonNull;

public interface McpEnumOptionDataSource extends ValueControl {

    enum SelectorStyle {
        LIST,
        HORIZONTAL_WHEEL
    }

    @NonNull
    SelectorStyle getSelectorStyle();

}
