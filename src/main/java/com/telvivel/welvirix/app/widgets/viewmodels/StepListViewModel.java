/*
 * Contract for a list of process steps: a header text, the StepProcessItemViewModel steps and
 * overall state and error streams. setError pushes an error, and start, stop and reset drive the
 * run.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.error.Error;

import java.util.List;

import rx.Observable;

public interface StepListViewModel {
    @NonNull
    Observable<String> getHeaderText();

    List<StepProcessItemViewModel> getSteps();

    @NonNull
    Observable<StepProcessItemViewModel.ProcessState> getState();

    @NonNull
    Observable<Error> getError();

    void setError(Error error);

    void stop();

    void start();

    void reset();
}
