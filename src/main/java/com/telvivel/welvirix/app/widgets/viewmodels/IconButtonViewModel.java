/*
 * Contract for an icon button: a drawable, an int color and the command it triggers.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.graphics.drawable.Drawable;

import app.presence.PresenceStateSource;

public interface IconButtonViewModel {

    Drawable getIcon();

    int getColor();

    PresenceStateSource getCommand();
}
