package com.telvivel.welvirix.app.widgets.viewmodel;

import android.graphics.drawable.Drawable;

public interface RowAction {

    /**
     * Int id of this action. Its command runs when the action is triggered.
     */
    int getId();

    Drawable getIcon();

    c.a.b.a_2 getCommand();
}
