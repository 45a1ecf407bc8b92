/*
 * Demo screen for the StepProcess widget that runs three fake steps. Each step resolves a promise
 * after a five-second sleep on its own thread. An anonymous StepProcessViewModel hands the widget
 * the step list and the currentStep observable. Its onReset chains the steps so each is marked
 * RUNNING only after the previous promise resolves, then SUCCESSFUL when its own does. The start
 * button runs that chain, and the reset button returns the active step to the first and switches
 * every item OFF.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.StepProcess;
import com.telvivel.welvirix.app.widgets.StepProcessItem;
import com.telvivel.welvirix.app.widgets.buttons.Button;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

import java.util.List;

import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredObject;
import org.jdeferred.impl.DeferredObject;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import rx.Observable;

public class StepProcessFragment extends BaseFragment {

    private StepProcess stepProcess;

    private Button startButton;

    private Button resetButton;

    /**
     * Active step exposed to the widget through observeActiveStep. It is set to the first step on
     * view creation and on reset, and the run chain never moves it.
     */
    private ObservableValue<StepProcessItemViewModel> currentStep = BaseObservable.create();

    private List<StepProcessItemViewModel> steps;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_step_process_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stepProcess = (StepProcess) view.findViewById(R.id.control_library_step_process);
        startButton = (Button) view.findViewById(R.id.control_library_step_process_button);
        resetButton = (Button) view.findViewById(R.id.control_library_step_process_button2);

        // Each item pairs a method reference that starts the step and returns its promise with
        // running, success and failure texts. onReset relies on this list order, indexes 0 to 2.
        steps = CollectionUtils.listOf(
            new StepProcessItemViewModel(this::runFirstStep, "running1with a loooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooong text", "success1", "failure1", null, null, resourceHelper),
                new StepProcessItemViewModel(this::runSecondStep, "running2", "success2", "failure2", null, null, resourceHelper),
                new StepProcessItemViewModel(this::runThirdStep, "running3", "success3", "failure3", null, null, resourceHelper)
        );

        currentStep.set(steps.get(0));

        StepProcessViewModel stepProcessViewModel = new StepProcessViewModel() {

            @Override
            public Observable<StepProcessItemViewModel> observeActiveStep() {
                return currentStep.observe();
            }

            @Override
            public List<StepProcessItemViewModel> getSteps() {
                return steps;
            }

            @Override
            public Observable<String> observeErrorText() {
                // Constant single-value streams: a null error text here, false for loading and a
                // null status further down. None of them changes while the screen runs.
                return Observable.just(null);
            }

            @Override
            public Observable<Boolean> observeLoading() {
                return Observable.just(false);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onReset() {
                // The first step is marked RUNNING before its promise is requested, so it shows as
                // running for the whole five-second wait.
                steps.get(0).state.set(StepProcessItem.ItemState.RUNNING);

                ((Promise) steps.get(0).getPromiseProvider().call()).then((DonePipe<Object, Object, Object, Object>) p -> {
                    // Runs when step 0's promise resolves. Returning the next promise from this
                    // DonePipe makes the outer chain wait for step 1, and the same nesting then
                    // waits for step 2.
                    steps.get(0).state.set(StepProcessItem.ItemState.SUCCESSFUL);
                    steps.get(1).state.set(StepProcessItem.ItemState.RUNNING);
                    return ((Promise) steps.get(1).getPromiseProvider().call()).then((DonePipe<Object, Object, Object, Object>) p1 -> {
                        steps.get(1).state.set(StepProcessItem.ItemState.SUCCESSFUL);
                        steps.get(2).state.set(StepProcessItem.ItemState.RUNNING);
                        // The last step uses a plain done callback because no step follows it.
                        return ((Promise) steps.get(2).getPromiseProvider().call()).then(p2 -> {
                            steps.get(2).state.set(StepProcessItem.ItemState.SUCCESSFUL);
                        });
                    });
                });
            }

            @Override
            public void refresh() {

            }

            @Override
            public void destroy() {

            }

            @Override
            public Observable<ServiceError> observeStatus() {
                return Observable.just(null);
            }

            @Override
            public boolean isAborted() {
                return false;
            }
        };

        stepProcess.stateObservable.set(stepProcessViewModel);
        stepProcess.start();

        // Each tap calls onReset and starts a fresh chain from step 0, independent of any chain
        // still running.
        startButton.setOnClickListener(v -> stepProcessViewModel.onReset());
        resetButton.setOnClickListener(v -> {
            // Resets only what is shown: currentStep and every item state go back to the first
            // step and OFF. A chain already in progress keeps its sleeping thread and still marks
            // later steps when its promises resolve.
            currentStep.set(steps.get(0));
            for (StepProcessItemViewModel step : steps) {
                step.state.set(StepProcessItem.ItemState.OFF);
            }
        });
    }

    /**
     * The Deferred is resolved from a new background thread after 5000 ms. Wrapping its promise in
     * AndroidDeferredObject runs the done callbacks in onReset, which change item states, on the
     * Android UI thread. If the thread is interrupted, the stack trace is printed and the promise
     * never resolves, so the chain stops at this step.
     */
    private Promise runFirstStep() {
        Deferred runFirstStep = new DeferredObject();
        final Thread thread = new Thread(() -> {
            try {
                Thread.sleep(5000);
                runFirstStep.resolve(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        thread.start();
        return new AndroidDeferredObject(runFirstStep.promise());
    }

    /**
     * Same sleep-then-resolve pattern as runFirstStep, used for the second item.
     */
    private Promise runSecondStep() {
        Deferred runFirstStep = new DeferredObject();
        final Thread thread = new Thread(() -> {
            try {
                Thread.sleep(5000);
                runFirstStep.resolve(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        thread.start();
        return new AndroidDeferredObject(runFirstStep.promise());
    }

    /**
     * Same pattern for the third item; its resolution ends the run.
     */
    private Promise runThirdStep() {
        Deferred runFirstStep = new DeferredObject();
        final Thread thread = new Thread(() -> {
            try {
                Thread.sleep(5000);
                runFirstStep.resolve(null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        thread.start();
        return new AndroidDeferredObject(runFirstStep.promise());
    }
}
