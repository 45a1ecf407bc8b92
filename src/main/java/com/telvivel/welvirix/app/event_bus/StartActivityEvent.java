package com.telvivel.welvirix.app.event_bus;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Can be posted on the EventBus if another activity should be opened from anywhere in the code.
 */
public class StartActivityEvent implements Event2 {
    @Nullable
    private final Intent intent;
    @Nullable
    private final boolean handleActivityOnResult;
    /**
     * This is -1 from the one-argument constructor.
     */
    private final int requestCode;

    /**
     * Create a StartActivityEvent.
     *
     * @param intent Intent with which the new activity shall be started.
     */
    public StartActivityEvent(@NonNull Intent intent) {
        this.intent = intent;
        // The one-argument form never asks for result handling.
        handleActivityOnResult = false;
        requestCode = -1;
    }

    /**
     * Create a StartActivityEvent.
     *
     * @param intent                Intent with which the new activity shall be started.
     * @param handleActivityOnResult Whether the result of the new activity shall be handled.
     * @param requestCode Request code for the new activity.
     */
    public StartActivityEvent(@NonNull Intent intent, boolean handleActivityOnResult,
                              int requestCode) {
        // requestCode is stored as given, even when handleActivityOnResult is false.
        this.intent = intent;
        this.handleActivityOnResult = handleActivityOnResult;
        this.requestCode = requestCode;
    }

    @Nullable
    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isHandleActivityOnResult() {
        return handleActivityOnResult;
    }

    @Override
    public String toString() {
        // For logging only. It embeds the Intent's own toString.
        return String.format("[StartActivityEvent intent=%s,handleActivityOnResult=%s, requestCode=%s]",
                intent, handleActivityOnResult, requestCode);
    }
}
