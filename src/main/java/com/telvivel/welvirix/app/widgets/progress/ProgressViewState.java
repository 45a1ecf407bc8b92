/*
 * States that ProgressView.setState switches on to choose visibility, status text, opacity and bar
 * background.
 */
package com.telvivel.welvirix.app.widgets.progress;

/**
 * Different possible states of the ProgressView.
 *
 */
public enum ProgressViewState {

    PROGRESS_VIEW_STATE_UNAVAILABLE,

    PROGRESS_VIEW_STATE_DELAYED,

    PROGRESS_VIEW_STATE_RUNNING,

    PROGRESS_VIEW_STATE_PAUSED,

    PROGRESS_VIEW_STATE_ABORTING,

    PROGRESS_VIEW_STATE_FINISHED
}
