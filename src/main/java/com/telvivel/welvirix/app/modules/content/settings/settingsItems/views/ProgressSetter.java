/*
 * Adapts a ProgressBar into an Rx action that applies each emitted Float as progress, as
 * SettingProgressButtonItem does for its fraction stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.functions.Action1;

final class ProgressSetter implements Action1 {
    private final ProgressBar progressBar;

    private ProgressSetter(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    static Action1 create(final ProgressBar progressBar) {
        return new ProgressSetter(progressBar);
    }

    @Override
    public void call(Object o) {
        // The cast demands a Float exactly, so a Double or Integer emission throws
        // ClassCastException.
        progressBar.setProgress((Float) o);
    }
}
