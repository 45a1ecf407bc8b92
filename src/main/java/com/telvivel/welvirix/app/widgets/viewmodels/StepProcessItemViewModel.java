/*
 * Holds one step of a multi-step process and turns its ProcessState and Error properties into
 * display streams: status text, text colour, icon, and the running, not-off and enabled flags.
 * Callers set the public processState and error properties, and each stream maps or combines them.
 * The text, colour and icon streams are fetched from a per-instance ObservableCache under fixed
 * keys. The enabled stream also drives an auto-hide: while a default text exists and the state is
 * RUNNING, a main-looper Handler sets hideRequest to true after ten seconds. The shorter
 * constructors all delegate to the eleven-argument one, which only stores its arguments.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.jdeferred.Promise;

import rx.Observable;
import rx.functions.Func0;

public class StepProcessItemViewModel {

    /**
     * Ten seconds between entering the enabled state and hideRequest turning true; see
     * scheduleHide.
     */
    private static final long AUTO_HIDE_DELAY_MS = 10000;
    /**
     * Only stored and returned by getPromises; this class never invokes the factory.
     */
    private final Func0<Promise> promises;
    private final String runningText;
    /**
     * The constructors without this argument pass null. With null, isCompleteEnabled is false in
     * every state, so the auto-hide timer is never scheduled.
     */
    private final @Nullable String defaultText;
    private final String successText;
    private final String failureText;
    private final String warningText;
    private final String fallbackText;
    private final ResourceHelper resources;
    /**
     * onRetry, errorOverride and duration are only stored and returned. The eight-argument
     * constructor gives them null, null and 0.
     */
    private final @Nullable Func0 onRetry;
    private final @Nullable Error errorOverride;
    private final long duration;
    /**
     * Per instance, so each step keeps its own text, colour and icon streams.
     */
    private final ObservableCache cache = new ObservableCache();

    /**
     * Starts as OFF. Every derived stream in this class reads it, so setting it updates text,
     * colour, icon and flags together.
     */
    public final BaseProperty<ProcessState> processState = ValueProperty.create(ProcessState.OFF);
    /**
     * Created without an initial value. getErrorMessage falls back to fallbackText while it holds
     * null, and the text stream needs it to emit before producing anything.
     */
    public final BaseProperty<Error> error = ValueProperty.create();
    /**
     * False until the hide timer fires, and reset to false whenever the enabled condition turns
     * false.
     */
    private final BaseProperty<Boolean> hideRequest = ValueProperty.create(false);
    /**
     * Bound to the main looper, so the delayed markDismissed runs on the main thread.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper());

    public StepProcessItemViewModel(@NonNull Func0<Promise> promises,
                                    String runningText,
                                    String successText,
                                    String failureText,
                                    String warningText,
                                    String fallbackText,
                                    ResourceHelper resources) {
        // Leaves defaultText null and continues into the eight-argument form.
        this(promises,
                runningText,
                null, successText,
                failureText,
                warningText,
                fallbackText,
                resources);
    }

    public StepProcessItemViewModel(@NonNull Func0<Promise> promises,
                                    String runningText,
                                    @Nullable String defaultText,
                                    String successText,
                                    String failureText,
                                    String warningText,
                                    String fallbackText,
                                    ResourceHelper resources) {
        // Duration 0, no error override and no retry action.
        this(promises,
                runningText,
                defaultText,
                successText,
                failureText,
                warningText,
                fallbackText,
                resources,
                0,
                null,
                null);
    }

    public StepProcessItemViewModel(@NonNull Func0<Promise> promises,
                                    String runningText,
                                    String successText,
                                    String failureText,
                                    String warningText,
                                    String fallbackText,
                                    ResourceHelper resources,
                                    long duration,
                                    @Nullable Error errorOverride,
                                    @Nullable Func0 onRetry) {
        // Same as the full constructor with defaultText null.
        this(promises,
                runningText,
                null, successText,
                failureText,
                warningText,
                fallbackText,
                resources, duration, errorOverride, onRetry);
    }

    public StepProcessItemViewModel(@NonNull Func0<Promise> promises,
                                    String runningText,
                                    @Nullable String defaultText,
                                    String successText,
                                    String failureText,
                                    String warningText,
                                    String fallbackText,
                                    ResourceHelper resources,
                                    long duration,
                                    @Nullable Error errorOverride,
                                    @Nullable Func0 onRetry) {
        this.promises = promises;
        this.runningText = runningText;
        this.defaultText = defaultText;
        this.successText = successText;
        this.failureText = failureText;
        this.warningText = warningText;
        this.fallbackText = fallbackText;
        this.resources = resources;
        this.onRetry = onRetry;
        this.errorOverride = errorOverride;
        this.duration = duration;
    }

    /**
     * Picks the text for a state. FAILURE appends the formatted error code to failureText when an
     * error is set; OFF, or any unmatched state, yields an empty string. For example, FAILURE with
     * no error gives failureText followed by an empty string, that is failureText alone.
     */
    private String getStatusText(ProcessState state, Error error) {
        String statusText = "";
        if (state == ProcessState.RUNNING) {
            statusText = runningText;
        } else if (state == ProcessState.SUCCESSFUL) {
            statusText = successText;
        } else if (state == ProcessState.FAILURE) {
            String finalErrorMessage = "";

            if (error != null) {
                finalErrorMessage = resources.formatString(resources.getString(R.string.setup_error_code_format), error.getErrorCode());
            }

            statusText = resources.formatString("%s%s", failureText, finalErrorMessage);
        } else if (state == ProcessState.WARNING) {
            statusText = warningText;
        }

        return statusText;
    }

    /**
     * Recomputed whenever either the state or the error changes, after both have emitted at least
     * once.
     */
    private Observable createProcessText() {
        return Observable.combineLatest(processState.observe(),
                error.observe(),
                this::getStatusText);
    }

    /**
     * FAILURE and WARNING get their theme colours; every other state, OFF included, uses
     * onBackgroundColor1.
     */
    private Integer getStatusTextColor(ProcessState state) {
        if (state == ProcessState.FAILURE) {
            return resources.getThemeColor(R.attr.errorColor);
        } else if (state == ProcessState.WARNING) {
            return resources.getThemeColor(R.attr.warningColor);
        } else {
            return resources.getThemeColor(R.attr.onBackgroundColor1);
        }
    }

    private Observable createProcessTextColor() {
        return this.processState.observe().map(this::getStatusTextColor);
    }

    private void markDismissed() {
        this.hideRequest.set(true);
    }

    /**
     * True only when text is non-null and the step is running. For example, a non-null default
     * text with RUNNING gives true; a null default text gives false whatever the state.
     */
    private static Boolean isCompleteEnabled(String text, Boolean isRunning) {
        return text != null && isRunning;
    }

    /**
     * When enabled, it starts the ten-second timer and hands back hideRequest's stream. When
     * disabled, it cancels any pending timer, resets hideRequest and emits a single false.
     */
    private Observable onEnabledChanged(Boolean enabled) {
        if (Boolean.TRUE.equals(enabled)) {
            this.scheduleHide();
            return this.hideRequest.observe();
        } else {
            this.hideHandler.removeCallbacksAndMessages(null);
            this.hideRequest.set(false);
            return Observable.just(false);
        }
    }

    private static Boolean isRunning(ProcessState state) {
        return state == ProcessState.RUNNING;
    }

    private static Boolean isNotOff(ProcessState state) {
        return state != ProcessState.OFF;
    }

    /**
     * Clearing the handler first leaves at most one pending hide, so re-entering the enabled state
     * restarts the full ten seconds.
     */
    private void scheduleHide() {
        Handler handler = this.hideHandler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            markDismissed();
        }, AUTO_HIDE_DELAY_MS);
    }

    /**
     * Only the three finished states have icons; RUNNING and OFF map to null.
     */
    private Drawable getStatusIcon(ProcessState state) {
        if (state == ProcessState.SUCCESSFUL) {
            return resources.getDrawableById(R.drawable.check_mark_icon);
        } else if (state == ProcessState.FAILURE) {
            return resources.getDrawableById(R.drawable.error_mark_icon);
        } else if (state == ProcessState.WARNING) {
            return resources.getDrawableById(R.drawable.warning_icon);
        } else return null;
    }

    private Observable createIcon() {
        return this.processState.observe().map(this::getStatusIcon);
    }

    /**
     * Reads the current error rather than a stream, falling back to fallbackText when no error is
     * set.
     */
    public String getErrorMessage() {
        return this.error.get() != null
                ? this.error.get().getMessageWithCode()
                : this.fallbackText;
    }

    /**
     * Fetched from the cache under a fixed key, with createIcon as the factory.
     */
    public Observable<Drawable> getIconDrawable() {
        return this.cache.getOrCreate("StepProcessItemViewModel.getIconDrawable", this::createIcon);
    }

    public Func0<Promise> getPromises() {
        return this.promises;
    }

    /**
     * Despite the name, it emits defaultText once, possibly null, not fallbackText.
     */
    public Observable<String> getFallbackText() {
        return Observable.just(this.defaultText);
    }

    public Observable<String> getProcessText() {
        return this.cache.getOrCreate("StepProcessItemViewModel.getProcessText", this::createProcessText);
    }

    public Observable<Integer> getProcessTextColor() {
        return this.cache.getOrCreate("StepProcessItemViewModel.getProcessTextColor", this::createProcessTextColor);
    }

    public @Nullable Func0 getRetryAction() {
        return this.onRetry;
    }

    public @Nullable Error getErrorOverride() {
        return this.errorOverride;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Built anew on each call and not cached. Its output is not the enabled flag itself: while
     * enabled it mirrors hideRequest, which turns true ten seconds after RUNNING began, and
     * leaving RUNNING emits false. switchMap drops the previous hideRequest subscription on each
     * change.
     */
    public Observable<Boolean> getEnabledObservable() {
        return Observable.combineLatest(
                Observable.just(this.defaultText),
                this.isRunningObservable(),
                StepProcessItemViewModel::isCompleteEnabled
        ).switchMap(this::onEnabledChanged);
    }

    public Observable<Boolean> isRunningObservable() {
        return this.processState.observe().map(StepProcessItemViewModel::isRunning);
    }

    /**
     * True for every state except OFF.
     */
    public Observable<Boolean> isNotOffObservable() {
        return this.processState.observe().map(StepProcessItemViewModel::isNotOff);
    }

    /**
     * OFF is the initial state. RUNNING is the only state that counts as running, and SUCCESSFUL,
     * FAILURE and WARNING each have their own text, colour and icon.
     */
    public enum ProcessState {
        FAILURE,
        SUCCESSFUL,
        RUNNING,
        WARNING,
        OFF
    }
}
