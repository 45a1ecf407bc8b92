/*
 * Adds to the options contract an extension visibility flag plus a title, icon and nullable
 * command for each of rename and delete. McpCustomProgramWidget binds each action only when its
 * command is non-null.
 */
package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import app.presence.PresenceStateSource;

import rx.Observable;

public interface McpCustomProgramViewModel extends McpOptionsContract {
    Observable<Boolean> isExtensionVisible();

    Observable<String> getDeleteTitle();

    Observable<String> getRenameTitle();

    Observable<Drawable> getDeleteIcon();

    @Nullable
    PresenceStateSource getDeleteCommand();

    Observable<Drawable> getRenameIcon();

    @Nullable
    PresenceStateSource getRenameCommand();
}
