/*
 * Holds a message text and optional named string arguments, both fixed at construction; the
 * single-argument constructor leaves the arguments null rather than an empty map.
 */
package com.telvivel.welvirix.app.modal_views.generic.viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class FormattedMessage {

    @NonNull
    private final String text;
    @Nullable
    private final Map<String, String> args;

    public FormattedMessage(@NonNull String text, @Nullable Map<String, String> args) {
        this.text = text;
        this.args = args;
    }

    public FormattedMessage(@NonNull String text) {
        this.text = text;
        this.args = null;
    }

    @NonNull
    public String getText() {
        return text;
    }

    @Nullable
    public Map<String, String> getArgs() {
        return args;
    }
}
