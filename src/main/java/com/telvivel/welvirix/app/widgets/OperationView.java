/*
 * Wraps a start button and a FeedbackView into one widget that runs an asynchronous operation
 * supplied by a ResultProvider and shows its progress and outcome. A click calls the provider's
 * getResult and keeps the returned jdeferred promise. It then switches the feedback to RUNNING
 * and, on phones, swaps the button for the feedback view. Completion callbacks hop to the main
 * looper, set SUCCEEDED or FAILED, and schedule a reset that returns the feedback to UNDEFINED
 * after seven seconds. The button is enabled only while a listener is set, no promise is pending
 * and the owner has marked the view executable.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import org.jdeferred.Promise;

public class OperationView extends LinearLayout {
    /**
     * Owner-controlled gate, combined with the listener and promise state in updateStartButton.
     */
    public boolean executable = false;
    private ResultProvider listener;
    private TextButton startButton;
    private FeedbackView feedbackView;
    /**
     * Promise of the latest started operation; its state, not just its presence, decides whether
     * the button may be re-enabled and whether a reset may run.
     */
    private Promise<Object, ServiceError, Float> pendingPromise;
    /**
     * The default of true applies only when neither an attribute set nor a default style is given;
     * otherwise the boolean attribute at index 0 decides, falling back to false.
     */
    private boolean lightStyle = true;
    private final Handler handler = new Handler();
    private final int resetDelayMillis = 7000;
    /**
     * A single Runnable instance, so removeCallbacks in scheduleReset can cancel a reset that is
     * already queued.
     */
    private final Runnable resetTask = this::resetState;

    public OperationView(Context context) {
        super(context);
        init(null, null);
    }

    public OperationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet, null);
    }

    public OperationView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        init(attributeSet, defaultStyle);
    }

    private void init(AttributeSet attributeSet, Integer defaultStyle) {

        LayoutInflater.from(getContext()).inflate(R.layout.widget_operation_view, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(DeviceInfo.isPhone(getContext()) ? VERTICAL : HORIZONTAL);

        TypedArray typedArray = null;
        // The attribute set wins; the style resource is read only when there is no attribute set.
        if (attributeSet != null) {
            typedArray = getContext().obtainStyledAttributes(attributeSet, com.telvivel.welvirix.app.AppStyleables.Styleables.OperationView);
        } else if (defaultStyle != null) {
            typedArray = getContext().obtainStyledAttributes(defaultStyle, com.telvivel.welvirix.app.AppStyleables.Styleables.OperationView);
        }

        if (typedArray != null) {
            lightStyle = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        // The layout holds both a light and a dark button; only the one matching lightStyle is
        // made visible and wired to start the operation.
        startButton = (TextButton) findViewById(lightStyle ? R.id.widgets_operation_view_start_button_light : R.id.widgets_operation_view_start_button_dark);
        startButton.setVisibility(VISIBLE);
        startButton.setOnClickListener(view -> startOperation());

        feedbackView = (FeedbackView) findViewById(R.id.widgets_operation_view_feedback_view);

        updateStartButton();
    }

    /**
     * Does not refresh the button; the enabled state reflects the new listener at the next
     * setExecutable call or operation completion.
     */
    public void setOperationViewListener(ResultProvider operationViewListener) {
        listener = operationViewListener;
    }

    public TextButton getStartButton() {
        return startButton;
    }

    public FeedbackView getFeedbackView() {
        return feedbackView;
    }

    public void setExecutable(boolean executable) {
        this.executable = executable;
        updateStartButton();
    }

    public void setStartButtonText(String buttonText) {
        startButton.setText(buttonText);
    }

    private void startOperation() {
        // A null promise means the provider declined to start, and the view then stays unchanged.
        pendingPromise = listener.getResult();
        if (pendingPromise != null) {
            startButton.setEnabled(false);

            if (DeviceInfo.isPhone(getContext())) {
                startButton.setVisibility(GONE);
                feedbackView.setVisibility(VISIBLE);
            }

            feedbackView.setState(OperationState.RUNNING);

            pendingPromise
                    .done(result -> new Handler(Looper.getMainLooper()).post(() -> {
                        scheduleReset();
                        feedbackView.setState(OperationState.SUCCEEDED);
                        if (result instanceof String) {
                            feedbackView.setText((String) result, OperationState.SUCCEEDED);
                        }
                        // The promise is no longer pending here, so the button re-enables if the
                        // view is still executable.
                        updateStartButton();
                    }))
                    .fail(result -> new Handler(Looper.getMainLooper()).post(() -> {
                        scheduleReset();
                        if (result != null) feedbackView.setText(result.getMessage(), OperationState.FAILED);
                        feedbackView.setState(OperationState.FAILED);
                        updateStartButton();
                    }));
        }
    }

    private void scheduleReset() {
        // Cancelling first means back-to-back completions restart the seven-second timer instead
        // of queueing two resets.
        handler.removeCallbacks(resetTask);
        handler.postDelayed(resetTask, resetDelayMillis);
    }

    private void resetState() {
        // Skips the reset if a new operation has started in the meantime, so its RUNNING feedback
        // is not wiped.
        if (pendingPromise == null || pendingPromise.state() != Promise.State.PENDING) {
            feedbackView.setState(OperationState.UNDEFINED);
            if (DeviceInfo.isPhone(getContext())) {
                startButton.setVisibility(VISIBLE);
                feedbackView.setVisibility(GONE);
            }
        }
    }

    private void updateStartButton() {
        startButton.setEnabled(listener != null && (pendingPromise == null || pendingPromise.state() != Promise.State.PENDING) && executable);
    }
}
