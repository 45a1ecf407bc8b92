package com.telvivel.welvirix.app.actionhandler;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;

/**
 * Runs what a notification button or a link asks for, through the action handlers registered
 * with it. A handler is chosen by the URI it accepts; with none, nothing runs and false comes back.
 */
public interface ModuleDependencies {
    /** Runs the button's action; true when a handler took it. */
    boolean handleButton(@NonNull NotificationButton button);

    boolean canHandleButton(@NonNull NotificationButton button);

    /** The kind of action the button runs, or null when no handler accepts it. */
    @Nullable
    ActionHandler.ActionType getActionType(@NonNull NotificationButton button);

    /** Opens the URI; an optional one that no handler takes fails silently. */
    boolean openUri(@Nullable Uri uri, boolean isOptional);

    boolean canOpenUri(@Nullable Uri uri);

    boolean handleUri(@Nullable Uri uri);

    void addActionHandler(ActionHandler actionHandler);

    void removeActionHandler(ActionHandler actionHandler);
}
