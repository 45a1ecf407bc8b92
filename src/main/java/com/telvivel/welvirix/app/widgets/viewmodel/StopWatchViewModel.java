/*
 * Shows an appliance stop watch by reading its time and state properties and ticking a local
 * counter between device updates. initialize must run before the time moves: it feeds the device's
 * elapsed seconds into a subject and starts or stops a one-second Handler loop from the state.
 * observeTime formats that subject, and tick increments and device updates both write to it. The
 * state and time streams are blanked to "" and 0 whenever the start/pause command is not
 * executable. Start/pause and reset are appliance commands, built only when the appliance has the
 * matching property.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class StopWatchViewModel extends BaseViewModel implements StopWatchWidget {
    /**
     * Device-reported elapsed seconds; read on every update and again when the state turns Off.
     */
    private final GenericProperty<Integer> timeProperty;
    private final GenericProperty<String> stateProperty;
    protected ResourceHelper resources;
    private final HomeApplianceViewModel applianceFeatures;
    private final HomeAppliance appliance;
    /**
     * Set while a tick chain is posted, so repeated Running events do not start a second chain.
     */
    private boolean ticking = false;
    /**
     * A no-argument Handler uses the Looper of the thread that constructs this object, so ticks
     * run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Latest seconds shown to the UI; starts at 0 so the first tick can unbox it.
     */
    private BehaviorSubject<Integer> elapsedSeconds;

    public StopWatchViewModel(HomeAppliance appliance,
                              final HomeApplianceViewModel applianceFeatures,
                              final DatabaseManager databaseManager, final ResourceHelper resourceHelper, final Context context) {
        super(databaseManager, resourceHelper, context);
        this.appliance = appliance;
        this.applianceFeatures = applianceFeatures;
        resources = resourceHelper;
        timeProperty = this.applianceFeatures.getGenericProperty("BSH.Common.Status.StopWatchTime");
        stateProperty = this.applianceFeatures.getGenericProperty("BSH.Common.Status.StopWatchState");
        elapsedSeconds = BehaviorSubject.create(0);
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return applianceFeatures.getFeatureKeyIcon("BSH.Common.Status.StopWatchState");
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(applianceFeatures.getFeatureKeyTitle("BSH.Common.Status.StopWatchTime"));
    }

    @Override
    public Observable<String> observeTime() {
        // Splits seconds into parts; 3725 gives 1 hour, 2 minutes, 5 seconds in the hours format,
        // while 125 gives 2 minutes, 5 seconds in the minutes format.
        return elapsedSeconds.map(secs -> {
            int hours = secs / 3600;
            int mins = (secs - (hours * 3600)) / 60;
            int seconds = (secs - (hours * 3600) - (mins * 60));

            return hours > 0
                    ? resources.getFormattedString(R.string.stopwatch_hours_minutes_seconds_label, hours, mins, seconds)
                    : resources.getFormattedString(R.string.stopwatch_minutes_seconds_label, mins, seconds);
        });
    }

    @Override
    public Observable<Integer> observeStartPauseColor() {
        // Emits a color resource ID, not a resolved color, so the binding side must resolve it.
        return observeStateText().map(state -> state.equals("BSH.Common.EnumType.StopWatchState.Running") ? R.color.hc_blue : R.color.light1);
    }

    @Override
    public Observable<String> observeStartPauseText() {
        return observeStateText().map(state -> {
            // The empty string from observeStateText, meaning unknown state or command not
            // executable, gives an empty label.
            if (state != "") {
                if (state.equals("BSH.Common.EnumType.StopWatchState.Running")) {
                    return resources.getString(R.string.appliance_stopwatch_pause_button_title);
                } else {
                    return resources.getString(R.string.appliance_stopwatch_start_button_title);
                }
            } else {
                return "";
            }
        });
    }

    @Override
    public Observable<String> observeResetText() {
        return Observable.just(resources.getString(R.string.appliance_stopwatch_reset_button_title));
    }

    @Override
    public Observable<Command> observeStartPauseCommand() {
        // The command is built once per call and may be null when the appliance lacks the
        // start/pause property.
        return Observable.just(createStartPauseCommand());
    }

    @Override
    public Observable<Command> observeResetCommand() {
        return Observable.just(createResetCommand());
    }

    @Override
    public Observable<Boolean> observeStartPauseEnabled() {
        return applianceFeatures.isCommandExecutable("BSH.Common.Command.StopWatchStartPauseResume");
    }

    @Override
    public Observable<Boolean> observeRunning() {
        // Paused also counts as running, so this is true for any started session until it is reset
        // to Off.
        return observeStateText().map(state -> state.equals("BSH.Common.EnumType.StopWatchState.Running") || state.equals("BSH.Common.EnumType.StopWatchState.Paused"));
    }

    @Override
    public Observable<Boolean> observeControlsEnabled() {
        return Observables.all(
                applianceFeatures.isCommandAvailable("BSH.Common.Command.StopWatchStartPauseResume"),
                applianceFeatures.isConnected()
        );
    }

    @Override
    public void executeStartPause() {
        // Builds a fresh command on each call and does nothing when the appliance lacks the
        // command.
        Command command = createStartPauseCommand();
        if (command != null) {
            command.execute();
        }
    }

    @Override
    public void initialize() {
        super.initialize();

        // Every device time update overwrites the locally ticked count; a null becomes 0 so the
        // subject never holds null.
        binder.bind(observeElapsedTime(), (Action1<Integer>) secs -> {
            if (secs == null) secs = 0;
            elapsedSeconds.onNext(secs);
        });


        // Running starts the tick loop; any other state, including the blank "", stops it.
        binder.bind(observeStateText(), (Action1<String>) state -> {
            if (state.equals("BSH.Common.EnumType.StopWatchState.Running")) {
                if (!ticking) {
                    ticking = true;
                    // The first increment comes one second after Running arrives.
                    handler.postDelayed(tickRunnable, 1000);
                }
            } else {
                stopTicking();

                if (state.equals("BSH.Common.EnumType.StopWatchState.Off")) {
                    // On Off the display jumps back to the device time; if that is still null the
                    // last shown value stays.
                    if (timeProperty.value().get() != null) {
                        elapsedSeconds.onNext(timeProperty.value().get());
                    }
                }
            }
        });
    }

    @Nullable
    private Command createResetCommand() {
        // Returns null when the appliance lacks the reset property; the command's enabled state
        // follows whether the reset command is executable.
        if (this.appliance.hasProperty("BSH.Common.Command.StopWatchReset")) {
            Command command = new ActionCommand(() -> {
                this.appliance.executeCommand("BSH.Common.Command.StopWatchReset", true, null);
                return null;
            }
                    , applianceFeatures.isCommandExecutable("BSH.Common.Command.StopWatchReset"));
            return command;
        }
        return null;
    }

    @Nullable
    private Command createStartPauseCommand() {
        if (this.appliance.hasProperty("BSH.Common.Command.StopWatchStartPauseResume")) {
            Command command = new ActionCommand(() -> {
                this.appliance.executeCommand("BSH.Common.Command.StopWatchStartPauseResume", true, null);
                return null;
            }
                    , applianceFeatures.isCommandExecutable("BSH.Common.Command.StopWatchStartPauseResume"));
            return command;
        }
        return null;
    }

    private void stopTicking() {
        // Removing the pending post ends the chain, because each tick schedules the next; clearing
        // the flag lets the next Running start a new chain.
        handler.removeCallbacks(tickRunnable);
        ticking = false;
    }

    private Observable<String> observeStateText() {
        return Observable.combineLatest(
                observeStartPauseEnabled(),
                stateProperty.value().observe(),
                (enabled, state) -> {
                    // A known state is hidden while start/pause is not executable, so the controls
                    // treat that the same as no state.
                    if ((state == null) || (!enabled)) {
                        return "";
                    } else {
                        return state;
                    }
                });
    }

    private Observable<Integer> observeElapsedTime() {
        return Observable.combineLatest(
                observeStartPauseEnabled(),
                timeProperty.value().observe(),
                (enabled, secs) -> {
                    // Time reads as 0 while unknown or while start/pause is not executable, which
                    // the binding in initialize passes on to the display.
                    if ((secs == null) || (!enabled)) {
                        return 0;
                    } else {
                        return secs;
                    }
                });
    }

    /**
     * Each run adds one second and reposts itself in finally, so the loop continues even if the
     * increment throws; only stopTicking ends it. At 59 seconds a tick emits 60, which observeTime
     * shows as 1 minute 0 seconds.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Kept set on every run; the caller also sets it when the chain is first posted,
                // before the next state event arrives.
                ticking = true;
                // Unboxing is safe because the subject starts at 0 and the bindings above never
                // push null.
                int secs = elapsedSeconds.getValue();
                elapsedSeconds.onNext(++secs);
            } finally {
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };
}
