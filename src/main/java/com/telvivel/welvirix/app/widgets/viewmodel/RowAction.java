/*
 * Describes one row action as an integer id, a drawable icon and the Command that runs it.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.graphics.drawable.Drawable;
import reactive.bindings.command.Command;

public interface RowAction {

    int getId();

    Drawable getIcon();

    Command getCommand();
}
