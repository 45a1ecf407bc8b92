package com.telvivel.welvirix.app.widgets.listeners;

import com.telvivel.welvirix.app.widgets.AlertViewFragment;

/**
 * Listener interface for notifying of button taps.
 */
public interface ButtonTapListener {

    /**
     * Notify the listener that the user tapped the button at the given index.
     *
     * @param index             the index of the tapped button
     * @param alertViewFragment the alert view containing the button
     */
    void userTappedButton(int index, AlertViewFragment alertViewFragment);
}
