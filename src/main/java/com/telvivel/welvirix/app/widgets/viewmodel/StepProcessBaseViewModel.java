package com.telvivel.welvirix.app.widgets.viewmodel;

import android.content.Context;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.StepProcessItem;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import rx.Observable;

import java.util.List;

/**
 * Base class for models which are executing a process which can be visualized as step-by-step process.
 */
public abstract class StepProcessBaseViewModel extends BaseViewModel implements StepProcessViewModel {

    /**
     * Steps of the process.
     */
    protected List<StepProcessItemViewModel> steps;

    /**
     * Minimum delay in milliseconds used by {@link #remainingDelay(long)}.
     */
    protected long delayMillis = 2000;

    /**
     * Boolean indicating if the process has been aborted.
     */
    protected boolean aborted = false;

    /**
     * Step, which is currently active.
     */
    protected final ObservableValue<StepProcessItemViewModel> activeStep = BaseObservable.create();

    /**
     * Boolean indicating if the setup is loading.
     */
    protected final ObservableValue<Boolean> loading = BaseObservable.create();

    /**
     * Text representation about an occurred error.
     */
    protected final ObservableValue<String> errorText = BaseObservable.create();

    /**
     * Error status of the process.
     */
    protected final ObservableValue<ServiceError> status = BaseObservable.create();

    /**
     * Constructor which needs to be called from subclasses.
     *
     * @param databaseManager the database manager.
     * @param resourceHelper the resource helper.
     * @param context the context.
     */
    public StepProcessBaseViewModel(final DatabaseManager databaseManager, final ResourceHelper resourceHelper, final Context context) {
        super(databaseManager, resourceHelper, context);

        // use a short delay when short setup checks are enabled
        if (AppSettings.getShortSetupChecks().get()) {
            // With short setup checks on, each step waits at least 50 ms instead of 2000 ms.
            delayMillis = 50;
        }
    }

    @Override
    public Observable<StepProcessItemViewModel> observeActiveStep() {
        return this.activeStep.observe();
    }

    @Override
    public List<StepProcessItemViewModel> getSteps() {
        return this.steps;
    }

    @Override
    public Observable<String> observeErrorText() {
        // Cached by key, so repeated calls return one shared observable.
        return observableCache.getOrCreate("StepProcessBaseViewModel.errorText", this.errorText::observe);
    }

    @Override
    public Observable<Boolean> observeLoading() {
        return this.loading.observe();
    }

    @Override
    public boolean isAborted() {
        return this.aborted;
    }

    @Override
    public Observable<ServiceError> observeStatus() {
        return this.status.observe();
    }

    @Override
    public void refresh() {
        // Refresh only calls onReset, which does nothing here unless a subclass overrides it.
        onReset();
    }

    @Override
    public void destroy() {
        shutdown();
    }

    /**
     * Aborts the current process by clearing the observables, resetting all steps and setting the aborted flag to true.
     */
    protected void abort() {
        // Steps are reset after the observables are cleared; steps must already be set by the
        // subclass or the loops below throw.
        this.errorText.set(null);
        this.aborted = true;
        this.loading.set(null);
        this.status.set(null);
        resetStepStates();
        clearStepResults();
    }

    /**
     * Clear process-specific step values.
     */
    protected void clearStepResults() {
        // Fails with a NullPointerException if steps has not been assigned yet.
        for (StepProcessItemViewModel step : steps) {
            step.process.set(null);
        }
    }

    /**
     * Reset the state of all steps.
     */
    protected void resetStepStates() {
        // Returning every step to OFF also hides it, because observeVisible is false for OFF.
        for (StepProcessItemViewModel step : steps) {
            step.state.set(StepProcessItem.ItemState.OFF);
        }
    }

    /**
     * Returns the remaining delay to the specified start date.
     *
     * @param startDate the start date.
     * @return the remaining delay to the specified start date.
     */
    protected long remainingDelay(final long startDate) {
        // Example: with delayMillis 2000 and 500 ms elapsed, the result is 1500; at 2000 ms or
        // more it is 0.
        final long dateDiff = System.currentTimeMillis() - startDate;
        long delay = 0;
        if (dateDiff < delayMillis) {
            // The cast to int is harmless here because the difference is below delayMillis.
            delay = (int) (delayMillis - dateDiff);
        }
        return delay;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReset() {

    }

    /**
     * Creates a list with the setup steps.
     *
     * @return a list with the setup steps.
     */
    protected abstract List<StepProcessItemViewModel> createSteps();
}
