/*
 * Declares the streams a control screen binds to for its progress display: whether the widget and
 * the program hint are visible, the text shown above the progress, and the progress view's
 * indeterminate flag and label, progress value, percent mode, elapsed, remaining and starts-in
 * values, exact-time flag and overall state. Implementations supply each stream, and the view
 * subscribes to them and renders.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.Observable;

public interface HAControlProgressBindings {

    /**
     * MCP/Widget-Visibility
     */
    Observable<Boolean> isMcpVisible();

    Observable<Boolean> isProgramHintViewVisible();

    /**
     * ProgressHints e.g. elapsed-time, programstartsin.
     */
    Observable<String> getHAControlSuperiorProgressText();


    /**
     * ProgressViewData
     */
    Observable<Boolean> isHAControlProgressViewIndeterminateModeActive();

    Observable<String> getHAControlProgressViewIndeterminateRightLabel();

    Observable<Double> getHAControlProgressViewProgress();

    Observable<Boolean> isHAControlProgressViewInPercentMode();

    Observable<Integer> getHAControlProgressViewElapsedTime();

    Observable<Integer> getHAControlProgressViewRemainingTime();

    Observable<Integer> getHAControlProgressViewStartsIn();

    Observable<Boolean> isHAControlProgressViewExactTime();

    /**
     * Carries the overall view state alongside the separate values above, so the view can switch
     * presentation as well as update numbers.
     */
    Observable<ProgressViewState> getHAControlProgressViewState();
}
