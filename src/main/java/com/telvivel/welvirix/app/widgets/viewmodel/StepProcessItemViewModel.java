/*
 * Holds one step of a step process as two observables, the step state and the step's process
 * error, and derives what a row shows from them. The label, running flag, icon and visibility are
 * all computed from the state, while getText uses the error message if one is set. The label and
 * icon observables are built once per instance and cached, so repeated bindings share one chain.
 * The promise provider is stored for the owning process to run; this class never calls it.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.StepProcessItem;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import org.jdeferred.Promise;
import rx.Observable;

/**
 * View model for one step in a step process.
 */
public class StepProcessItemViewModel {

    /**
     * Per-instance cache keyed by string; observeProcessText and observeIcon go through it, while
     * observeRunning and observeVisible build a new mapped observable on every call.
     */
    private final ObservableCache cache = new ObservableCache();

    /**
     * State of the step.
     */
    public final ObservableValue<StepProcessItem.ItemState> state = BaseObservable.create(StepProcessItem.ItemState.OFF);

    /**
     * Process information.
     */
    public final ObservableValue<ServiceError> process = BaseObservable.create();

    private final rx.functions.Func0<Promise> promiseProvider;

    private final String runningText;

    private final String successText;

    private final String failureText;

    private final String warningText;

    private final String defaultText;

    private final ResourceHelper resources;

    /**
     * Constructor.
     *
     * @param promiseProvider promise provider.
     * @param runningText     text displayed when task is running.
     * @param successText     text displayed when task is executed successfully.
     * @param failureText     text displayed when task failed.
     * @param warningText     text displayed when task ended with a warning.
     * @param defaultText     text displayed when there is no process information.
     * @param resources       resource helper.
     */
    public StepProcessItemViewModel(@NonNull final rx.functions.Func0<Promise> promiseProvider,
                                    final String runningText,
                                    final String successText,
                                    final String failureText,
                                    final String warningText,
                                    final String defaultText,
                                    final ResourceHelper resources) {

        this.promiseProvider = promiseProvider;
        this.runningText = runningText;
        this.successText = successText;
        this.failureText = failureText;
        this.warningText = warningText;
        this.defaultText = defaultText;
        this.resources = resources;
    }

    public String getText() {
        // Does not depend on the state: any set process error supplies its message, otherwise the
        // default text is used, even while the step is running.
        return process.get() != null ? process.get().getMessage() : defaultText;
    }

    public Observable<String> observeProcessText() {
        // combineLatest emits only once both state and process have emitted, and again on every
        // change of either. The label is chosen from the state alone, so setting a new process
        // value re-emits the same text.
        return cache.getOrCreate("StepProcessItemViewModel.getProcessText", () -> Observable.combineLatest(
                state.observe(),
                process.observe(),
                (state, error) -> {
                    // OFF, or any state not tested below, yields an empty label instead of null.
                    String processText = "";
                    if (state == StepProcessItem.ItemState.RUNNING) {
                        processText = runningText;
                    } else if (state == StepProcessItem.ItemState.SUCCESSFUL) {
                        processText = successText;
                    } else if (state == StepProcessItem.ItemState.FAILURE) {
                        processText = failureText;
                    } else if (state == StepProcessItem.ItemState.WARNING) {
                        processText = warningText;
                    }
                    return processText;
                }));
    }

    public Observable<Boolean> observeRunning() {
        // True only for RUNNING; a WARNING or FAILURE step counts as not running.
        return state.observe().map((state) -> state == StepProcessItem.ItemState.RUNNING);
    }

    public Observable<Drawable> observeIcon() {
        return cache.getOrCreate("StepProcessItemViewModel.getIconDrawable",
                () -> state.observe().map((state) -> {
                    // OFF and RUNNING map to a null drawable, so no icon is shown while the step
                    // runs.
                    Drawable icon = null;
                    if (state == StepProcessItem.ItemState.SUCCESSFUL) {
                        icon = resources.getDrawableById(R.drawable.check_mark_icon);
                    } else if (state == StepProcessItem.ItemState.FAILURE) {
                        icon = resources.getDrawableById(R.drawable.error_mark_icon);
                    } else if (state == StepProcessItem.ItemState.WARNING) {
                        icon = resources.getDrawableById(R.drawable.warning_icon);
                    }
                    return icon;
                }));
    }

    public Observable<Boolean> observeVisible() {
        // A step becomes visible as soon as it leaves OFF, for example when set to RUNNING.
        return state.observe().map((state) -> state != StepProcessItem.ItemState.OFF);
    }

    public rx.functions.Func0<Promise> getPromiseProvider() {
        // Returned as given; each call of the returned function is what would start the step's
        // work.
        return promiseProvider;
    }
}
