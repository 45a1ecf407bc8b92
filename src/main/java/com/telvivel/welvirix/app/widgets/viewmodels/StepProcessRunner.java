/*
 * Runs a list of step view models one after another and publishes overall state, header message
 * and error as observable properties. start() calls processNext(), which marks the head step
 * running, starts its work and arms an optional timeout, then chains onStepDone, finishStep,
 * advanceQueue and processNext again, so the promise start() listens to settles only after the
 * queue drains. Every delayed callback runs through a main-looper Handler, and each step is held
 * for at least delayMs. A failure, timeout, stop() or setError() rejects the step's deferred,
 * which ends the chain.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.StepProcessItemViewModel.ProcessState;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rx.Observable;

public class StepProcessRunner implements StepListViewModel {

    /**
     * Minimum time in ms each step is shown before it finishes, and the pause before the final
     * success.
     */
    private static final int DEFAULT_DELAY_MS = 2000;
    /**
     * Steps still to run; advanceQueue drops the head only after a step resolves, so a rejected
     * step never reaches it.
     */
    private Deque<StepProcessItemViewModel> queue;
    @NonNull
    private final List<StepProcessItemViewModel> items;
    private long delayMs = DEFAULT_DELAY_MS;
    /**
     * Timeouts and delayed finishes run on the main thread, and cancelTimer removes them from this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseProperty<String> messageSubject = new ValueProperty<>();
    private final BaseProperty<Error> errorSubject = new ValueProperty<>();
    private final BaseProperty<ProcessState> stateSubject = new ValueProperty<>(ProcessState.OFF);
    @Nullable
    private Deferred<Boolean, Error, Void> pendingDeferred;

    public StepProcessRunner(@NonNull List<StepProcessItemViewModel> steps, @NonNull DeveloperSettings developerSettings) {
        this.items = steps;
        this.queue = new ArrayDeque<>(steps);

        // Only an explicit TRUE shortens the delay to 50 ms; false or null keeps 2000.
        if (Boolean.TRUE.equals(developerSettings.getShortSetupChecksProperty().get())) {
            delayMs = 50;
        }
    }

    private void markSuccessful(Boolean _nothing) {
        stateSubject.set(ProcessState.SUCCESSFUL);
    }

    private void cancelTimer(@Nullable Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The error can be null when stop() rejects the deferred.
     */
    private void markFailed(Error error, StepProcessItemViewModel step) {
        stateSubject.set(ProcessState.FAILURE);
        step.processState.set(ProcessState.FAILURE);
        step.error.set(error);
        messageSubject.set(step.getErrorMessage());
        errorSubject.set(error);
    }

    private void clearMessages() {
        messageSubject.set(null);
        errorSubject.set(null);
    }

    /**
     * A fresh deferred is made current before any work starts, so stop() and setError() act on the
     * step now running.
     */
    private Promise<Boolean, Error, Void> processNext() {
        Deferred<Boolean, Error, Void> deferred = new DeferredObject<>();
        pendingDeferred = deferred;

        if (queue.isEmpty()) {
            // All steps are done: resolve after the step delay
            handler.postDelayed(() -> resolveIfPending(deferred), delayMs);
            return deferred.promise();
        }

        StepProcessItemViewModel step = CollectionUtils.first(queue);
        step.processState.set(ProcessState.RUNNING);
        stateSubject.set(ProcessState.RUNNING);

        // Starts the step's work; its promise drives both the failure path and the completion path
        // below.
        Promise<Boolean, Error, Void> promise = step.getPromises().call();
        long startTime = System.currentTimeMillis();

        Runnable task = createTimeoutTask(deferred, step);

        if (task != null) {
            // Example with delayMs 2000: a 1500 ms duration arms the timeout at 2001 ms, and a
            // 5000 ms duration at 5000 ms.
            long duration = step.getDuration();
            // the timeout is never shorter than the step delay
            handler.postDelayed(task, duration <= delayMs ? delayMs + 1 : duration);
        }

        // Any rejection, whether from step failure, timeout, stop() or setError(), marks the step
        // failed and cancels its timeout.
        deferred.fail(error -> {
            onStepFailed(step, task, error);
        });

        // Only a still-pending deferred is rejected, so a failure that arrives after a timeout or
        // stop is ignored.
        promise.fail(error -> rejectIfPending(deferred, error));

        // The returned promise carries the rest of the chain, so it resolves only once every
        // remaining step has run.
        return promise.then((DonePipe<Boolean, Boolean, Error, Void>) done -> onStepDone(startTime, task, deferred, step, done));
    }

    @Nullable
    private Runnable createTimeoutTask(final Deferred<Boolean, Error, Void> deferred,
                                       final StepProcessItemViewModel step) {
        Runnable task = null;
        // A duration of zero or less means the step gets no timeout.
        if (step.getDuration() > 0) {
            task = () -> onTimeout(deferred, step);
        }
        return task;
    }

    private static void resolveIfPending(final Deferred<Boolean, Error, Void> deferred) {
        if (deferred.isPending()) {
            deferred.resolve(true);
        }
    }

    private void onStepFailed(final StepProcessItemViewModel step, @Nullable final Runnable task,
                              final Error error) {
        markFailed(error, step);
        cancelTimer(task);
    }

    private static void rejectIfPending(final Deferred<Boolean, Error, Void> deferred, final Error error) {
        if (deferred.isPending()) {
            deferred.reject(error);
        }
    }

    private static void finishStep(final Deferred<Boolean, Error, Void> deferred,
                                   final StepProcessItemViewModel step,
                                   final Boolean done) {
        // A deferred already rejected by timeout, stop or setError is left alone, so a late finish
        // changes no state.
        if (deferred.isPending()) {
            // TRUE marks success; false or null marks a warning, but the deferred still resolves
            // and the queue moves on.
            step.processState.set(Boolean.TRUE.equals(done) ? ProcessState.SUCCESSFUL : ProcessState.WARNING);
            deferred.resolve(done);
        }
    }

    private Promise advanceQueue(final Boolean done) {
        queue.pollFirst();
        return processNext();
    }

    private Promise onStepDone(final long startTime, @Nullable final Runnable task,
                               final Deferred<Boolean, Error, Void> deferred,
                               final StepProcessItemViewModel step,
                               final Boolean done) {
        // Example with delayMs 2000: a step done after 500 ms gives waitTime 1500, so it finishes
        // 2000 ms after it started; after 2600 ms the value is -600 and is clamped to 0.
        long waitTime = delayMs - (System.currentTimeMillis() - startTime);
        // Cancelled first so the timeout cannot reject a step whose work has already completed.
        cancelTimer(task);
        handler.postDelayed(() -> finishStep(deferred, step, done), waitTime < 0 ? 0 : waitTime);

        return deferred.promise().then((DonePipe<Boolean, Boolean, Error, Void>) this::advanceQueue);
    }

    private void onTimeout(final Deferred<Boolean, Error, Void> deferred,
                           final StepProcessItemViewModel step) {
        // Only a pending step times out, and the step's error override becomes the rejection
        // error.
        if (deferred.isPending()) {
            deferred.reject(step.getErrorOverride());

            if (step.getRetryAction() != null) {
                step.getRetryAction().call();
            }

            markFailed(step.getErrorOverride(), step);
        }
    }

    @NonNull
    @Override
    public Observable<String> getHeaderText() {
        return messageSubject.observe();
    }

    @Override
    public void reset() {
        clearMessages();
        // The queue is not rebuilt here, so start() goes on from the steps that remain in it.
        this.start();
    }

    @Override
    public void start() {
        // markSuccessful runs only when the whole chain resolves, including the final delayMs
        // pause on an empty queue.
        processNext().done(this::markSuccessful);
    }

    @Override
    public void stop() {
        // Rejecting first runs onStepFailed, and the OFF resets below then overwrite the FAILURE
        // states it sets.
        if (pendingDeferred != null && pendingDeferred.isPending()) {
            pendingDeferred.reject(null);
        }

        clearMessages();
        stateSubject.set(ProcessState.OFF);

        // Reset all processes to their initial state.
        for (StepProcessItemViewModel item : items) {
            item.processState.set(ProcessState.OFF);
            item.error.set(null);
        }

        // A fresh queue of all items, so the next start() begins at the first step.
        this.queue = new ArrayDeque<>(items);
    }

    @NonNull
    @Override
    public List<StepProcessItemViewModel> getSteps() {
        return items;
    }

    @NonNull
    @Override
    public Observable<ProcessState> getState() {
        return stateSubject.observe();
    }

    @NonNull
    @Override
    public Observable<Error> getError() {
        return errorSubject.observe();
    }

    @Override
    public void setError(Error error) {
        // The deferred's fail handler marks the current step failed with this error; with no
        // pending step, the error is ignored.
        if (pendingDeferred != null && pendingDeferred.isPending()) {
            pendingDeferred.reject(error);
        }
    }
}
