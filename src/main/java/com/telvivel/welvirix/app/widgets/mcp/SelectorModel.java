/*
 * Item bindings that also state which dialog style a selector opens, never null.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import androidx.annotation.NonNull;

public interface SelectorModel extends ItemBindings {

    @NonNull
    SelectorStyle getSelectorStyle();

    /**
     * These are the two styles that CheckBoxSelectorItemPresenter maps to dialogs.
     */
    enum SelectorStyle {
        LIST,
        HORIZONTAL_WHEEL
    }

}
