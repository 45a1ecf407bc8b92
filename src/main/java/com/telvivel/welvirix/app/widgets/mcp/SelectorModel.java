package com.telvivel.welvirix.app.widgets.mcp;

import android.support.annotation.af;

/**
 * A selectable item that also states which dialog style is used to pick its value.
 */
public interface SelectorModel extends SelectableItemModel {

    @af
    SelectorStyle getSelectorStyle();

    enum SelectorStyle {
        LIST,
        HORIZONTAL_WHEEL
    }

}
