/*
 * One popup row: the label is the text shown, and the key is matched against the selection.
 */
package com.telvivel.welvirix.app.widgets.popup;

public interface PopupItem {

    String getLabel();

    String getKey();
}
