package com.telvivel.welvirix.app.main;

import android.view.MotionEvent;

/**
 * A single method that takes a touch MotionEvent and returns a boolean.
 */
public interface TouchDispatcher {

    boolean dispatchTouch(MotionEvent ev);
}
