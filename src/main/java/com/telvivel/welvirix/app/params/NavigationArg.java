/*
 * Describes a navigation target as a Param: either an Android Intent or a NavigationArgs menu
 * item, together with a reuse flag and a request code. Each constructor sets one of intent and
 * menuItem and leaves the other null, so at most one is present. Only the three-value Intent
 * constructor chooses reuse and requestCode; the other constructors always set reuse to false and
 * requestCode to -1.
 */
package com.telvivel.welvirix.app.params;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

public class NavigationArg implements Param {

    @Nullable
    private final Intent          intent;
    @Nullable
    private final NavigationArgs  menuItem;
    private final boolean         reuse;
    private final int             requestCode;

    public NavigationArg(@NonNull Intent intent) {
        this.intent = intent;
        this.menuItem = null;
        this.reuse = false;
        this.requestCode = -1;
    }

    public NavigationArg(@NonNull Intent intent, boolean reuse, int requestCode) {
        this.intent = intent;
        this.menuItem = null;
        this.reuse = reuse;
        this.requestCode = requestCode;
    }

    public NavigationArg(@NonNull NavigationArgs menuItem) {
        this.intent = null;
        this.menuItem = menuItem;
        this.reuse = false;
        this.requestCode = -1;
    }

    @Nullable
    public Intent getIntent() {
        return intent;
    }
    public @Nullable NavigationArgs getMenuItem() {
        return menuItem;
    }
    public boolean getReuse() {
        return reuse;
    }
    public int getRequestCode() {
        return requestCode;
    }
}
