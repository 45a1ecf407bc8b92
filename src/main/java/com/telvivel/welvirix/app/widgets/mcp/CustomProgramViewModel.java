/*
 * Describes a custom program's controls: optional rename and delete commands, each with text and
 * icon streams, and a panel visibility flag.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import reactive.bindings.command.Command;

import rx.Observable;

public interface CustomProgramViewModel extends McpPropertyView {

    /**
     * When this is null, no rename control is wired.
     */
    @Nullable
    Command getRenameAction();

    Observable<String> getRenameText();

    Observable<Drawable> getRenameIcon();

    @Nullable
    Command getDeleteAction();

    Observable<String> getDeleteText();

    Observable<Drawable> getDeleteIcon();

    Observable<Boolean> isVisible();
}
