/*
 * Adapts an appliance's stopwatch to StopWatchViewModel. Both commands write true to the
 * appliance's reset or start/pause/resume command key. Each command is gated on that key's
 * availability, the connection and the key's executability, combined through
 * ObservableUtils.allTrue. The stopwatch state key is observed through observableCache under one
 * fixed key for both the start title and the displayed value, and a missing state counts as Off.
 * The displayed value combines that state with the injected duration stream and shows zero seconds
 * unless the watch is running or paused.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.utils.extensions.DisplayExtensionsKt;

import rx.Observable;

public class StopWatchViewModelImpl extends BaseViewModel implements StopWatchViewModel {
    private final ApplianceModel appliance;
    @NonNull
    private final Observable<Integer> duration;

    public StopWatchViewModelImpl(@NonNull ApplianceModel appliance, DaoManager daoManager,
                                  ResourceHelper resourceHelper, @NonNull DeveloperSettings developerSettings,
                                  Context context, @NonNull Observable<Integer> duration) {
        super(daoManager, resourceHelper, developerSettings, context);
        this.appliance = appliance;
        this.duration = duration;
    }

    @NonNull
    private PresenceStateSource createResetCommand() {
        return new ObservableStateSource(this::resetStopWatch,
                ObservableUtils.allTrue(
                        appliance.getApplianceModel().observeAvailable("BSH.Common.Command.StopWatchReset"),
                        appliance.getApplianceOperations().observeConnected(),
                        appliance.getApplianceModel().observeExecutable("BSH.Common.Command.StopWatchReset")));
    }

    @NonNull
    private PresenceStateSource createStartPauseCommand() {
        return new ObservableStateSource(this::toggleStopWatch,
                ObservableUtils.allTrue(
                        appliance.getApplianceModel().observeAvailable("BSH.Common.Command.StopWatchStartPauseResume"),
                        appliance.getApplianceOperations().observeConnected(),
                        appliance.getApplianceModel().observeExecutable("BSH.Common.Command.StopWatchStartPauseResume")));
    }

    /**
     * Sends the reset by writing true to the command key, and returns null rather than a stream.
     */
    private Observable resetStopWatch() {
        appliance.getApplianceModel().setPropertyValue("BSH.Common.Command.StopWatchReset", true);
        return null;
    }

    private Observable toggleStopWatch() {
        appliance.getApplianceModel().setPropertyValue("BSH.Common.Command.StopWatchStartPauseResume", true);
        return null;
    }

    /**
     * Running gives the pause title and any other non-empty state gives the start title;
     * defaultState keeps null from arriving through getStartButtonTitle.
     */
    private String getStartPauseLabel(String state) {
        if (StringUtils.isEmpty(state)) {
            return "";
        }

        return state.equals("BSH.Common.EnumType.StopWatchState.Running") ?
                resourceHelper.getString(R.string.appliance_stopwatch_pause_button_title) :
                resourceHelper.getString(R.string.appliance_stopwatch_start_button_title);
    }

    private static String defaultState(String state) {
        return state == null ? "BSH.Common.EnumType.StopWatchState.Off" : state;
    }

    /**
     * Null state values become Off before any consumer sees them.
     */
    private Observable observeState() {
        return appliance.getApplianceModel().<String>observeValue("BSH.Common.Status.StopWatchState").map(StopWatchViewModelImpl::defaultState);
    }

    private String formatTime(String state, Integer seconds) {
        // Example: Running with 75 formats 75 seconds; Off with 75, or any state with null
        // seconds, formats 0.
        if (seconds == null || !"BSH.Common.EnumType.StopWatchState.Running".equals(state)
                && !"BSH.Common.EnumType.StopWatchState.Paused".equals(state)) {
            seconds = 0;
        }

        return DisplayExtensionsKt.formatStopwatchTime(seconds, resourceHelper);
    }

    private Observable<String> observeCachedState() {
        return observableCache.cache("StopWatchViewModelImpl.stopWatchState", this::observeState);
    }

    @Override
    public Observable<String> getResetButtonTitle() {
        // A fixed title that emits once.
        return Observable.just(resourceHelper.getString(R.string.appliance_stopwatch_reset_button_title));
    }

    @Override
    public Observable<String> getStartButtonTitle() {
        return observeCachedState().map(this::getStartPauseLabel);
    }

    @Override
    public PresenceStateSource getResetCommand() {
        // A new command object is built on each call.
        return createResetCommand();
    }

    @Override
    public PresenceStateSource getStartPauseCommand() {
        return createStartPauseCommand();
    }

    @Override
    public Observable<String> getTime() {
        // Emits once the feature name the appliance information gives for the stopwatch time key,
        // not the elapsed time.
        return Observable.just(appliance.getApplianceInformation().getFeatureName("BSH.Common.Status.StopWatchTime"));
    }

    @Override
    public Observable<String> value() {
        // Emits after both sources have emitted, then again on each change of either one.
        return Observable.combineLatest(
                observeCachedState(),
                duration.distinctUntilChanged(),
                this::formatTime);
    }

}
