/*
 * Holds where a menu entry leads: the Activity class to open, an extras bundle, and optionally a
 * request code or an action for the result. Each constructor sets at most one of request code and
 * result action and leaves the other null. NavigationMenu reads an int from these extras under
 * REGION_KEY to decide footer visibility.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.functions.Action0;

public class NavigationArgs {

    public static final String MODULE_IDENTIFIER_KEY = "MODULE_IDENTIFIER_NAVIGATION_EXTRA";

    private final Class<? extends Activity> activityClass;
    private final Bundle extras;
    /**
     * Boxed so null can mean that no request code was given; the int constructor autoboxes its
     * argument, so it is never null there.
     */
    private final Integer requestCode;
    @Nullable private final Action0 resultAction;

    public NavigationArgs(@NonNull final Class<? extends Activity> activityClass,
                          final Bundle extras,
                          final int requestCode) {
        this.activityClass = activityClass;
        this.extras = extras;
        this.requestCode = requestCode;
        this.resultAction = null;
    }

    public NavigationArgs(final Class<? extends Activity> activityClass,
                          final Bundle extras) {
        this.activityClass = activityClass;
        this.extras = extras;
        this.requestCode = null;
        this.resultAction = null;
    }

    /**
     * Leaves requestCode null; resultAction may itself be null, which gives the same state as the
     * two-argument constructor.
     */
    public NavigationArgs(final Class<? extends Activity> activityClass,
                          final Bundle extras,
                          @Nullable final Action0 resultAction) {
        this.activityClass = activityClass;
        this.extras = extras;
        this.requestCode = null;
        this.resultAction = resultAction;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    @Nullable
    public Action0 getResultAction() {
        return resultAction;
    }
}
