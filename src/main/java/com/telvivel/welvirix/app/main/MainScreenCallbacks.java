package com.telvivel.welvirix.app.main;

/**
 * Callbacks a screen's fragments use to reach the activity that hosts them: the title shown in its
 * bar, the section to show, and full-screen mode. Fragments keep the activity as this listener only
 * when the activity implements it.
 */
public interface MainScreenCallbacks {

    /**
     * Same signature as Activity#setTitle(CharSequence), so an activity implements it as it stands.
     */
    void setTitle(CharSequence title);

    /**
     * Called when the title of the shown content changes, for example when an appliance's alias
     * arrives.
     */
    void onTitleChanged(String title);

    /**
     * Shows the section with this name.
     */
    void setActiveSection(String section);

    void setFullscreen(boolean fullscreen);
}
