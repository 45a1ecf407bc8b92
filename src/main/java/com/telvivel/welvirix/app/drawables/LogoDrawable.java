package com.telvivel.welvirix.app.drawables;

import android.graphics.drawable.DrawableWrapper;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * The brand logo that the navigation bar shows, at its own size.
 */
public class LogoDrawable extends DrawableWrapper {

    public LogoDrawable(ResourceHelper resources) {
        super(resources.getDrawableById(R.drawable.home_connect_logo_color));
    }
}
