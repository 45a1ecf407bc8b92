package com.telvivel.welvirix.app.widgets.viewmodel;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import rx.Observable;

import java.util.List;

/**
 * Interface for models which are executing a process which can be visualized as step-by-step process.
 */
public interface StepProcessViewModel {

    /**
     * Returns an observable of the step, which is currently active.
     *
     * @return an observable of the step, which is currently active.
     */
    Observable<StepProcessItemViewModel> observeActiveStep();

    /**
     * Returns a list with the setup steps.
     *
     * @return a list with the setup steps.
     */
    List<StepProcessItemViewModel> getSteps();

    /**
     * Returns an observable with a text representation about an occurred error.
     *
     * @return an observable with a text representation about an occurred error.
     */
    Observable<String> observeErrorText();

    /**
     * Returns an observable boolean indicating if the setup is loading.
     *
     * @return an observable boolean indicating if the setup is loading.
     */
    Observable<Boolean> observeLoading();

    /**
     * Returns a boolean indicating if the process has been aborted.
     *
     * @return a boolean indicating if the process has been aborted.
     */
    boolean isAborted();

    /**
     * Returns an observable service status of the setup.
     *
     * @return an observable service status of the setup.
     */
    Observable<ServiceError> observeStatus();

    /**
     * Refreshes the process.
     */
    void refresh();

    /**
     * Destroys the process.
     */
    void destroy();

    /**
     * Called when the process is paused.
     */
    void onPause();

    /**
     * Resets the process.
     */
    void onReset();
}
