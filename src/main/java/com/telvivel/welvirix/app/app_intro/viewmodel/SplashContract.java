/*
 * Describes the splash screen's inputs from the launching intent (action, data and a shortcut
 * flag), the lists and durations for its logo animation, and the intent to launch next.
 */
package com.telvivel.welvirix.app.app_intro.viewmodel;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public interface SplashContract {

    void setData(Uri data);

    void setAction(String action);

    void setShortcut(boolean shortcut);

    List<Integer> getImageIds();

    List<Integer> getDurations();

    List<Integer> getDelays();

    long getDisplayDuration();

    long getFadeDuration();

    long getTotalDuration();

    Intent getLaunchIntent();

}
