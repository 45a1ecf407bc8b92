/*
 * Adapts a ProgressBar into an Rx action that applies each emitted Integer as its progress color,
 * as SettingProgressButtonItem does for its color stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.functions.Action1;

final class ProgressColorSetter implements Action1 {
    private final ProgressBar progressBar;

    private ProgressColorSetter(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    static Action1 create(final ProgressBar progressBar) {
        return new ProgressColorSetter(progressBar);
    }

    @Override
    public void call(Object o) {
        // Emissions must be Integer, and any other type throws ClassCastException.
        progressBar.setProgressColor((Integer) o);
    }
}
