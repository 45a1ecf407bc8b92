/*
 * Single callback that receives a new position after it changes.
 */
package com.telvivel.welvirix.app.widgets.listeners;

public interface PositionListener {
    void onPositionChanged(int position);
}
