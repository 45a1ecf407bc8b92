/*
 * Callbacks that follow the Android screen lifecycle steps, including saving and restoring state
 * in a Bundle, plus initialize and shutdown hooks for a view model.
 */
package com.telvivel.welvirix.app.base;

import android.os.Bundle;

public interface ViewModelLifecycle {

    void handleOnCreate(final Bundle savedInstanceState);

    void handleOnResume();

    void handleOnViewCreated();

    void handleOnSaveInstanceState(Bundle outState);

    void handleOnPause();

    void handleOnStop();

    void handleOnDestroy();

    void initialize();

    void shutdown();
}
