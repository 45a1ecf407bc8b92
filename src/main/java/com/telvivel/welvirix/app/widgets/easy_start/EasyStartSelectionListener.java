/*
 * Callback receiving the key of a clicked selection item.
 */
package com.telvivel.welvirix.app.widgets.easy_start;

public interface EasyStartSelectionListener {

    void onItemClicked(final String key);
}
