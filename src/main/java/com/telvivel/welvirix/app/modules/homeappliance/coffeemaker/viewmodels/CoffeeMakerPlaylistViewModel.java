/*
 * Backs the coffee maker playlist screen: it stores beverage entries for a playlist through the
 * DAO and, while the playlist is selected and running, sends each entry's command string to the
 * appliance in turn. Its UI observables are combined from the parent CoffeeMakerViewModel's
 * playlist-mode and running properties, its operation state and playlistUpdates, most of them
 * cached by key in observableCache. After initialize subscribes to the operation state,
 * onOperationStateUpdate drives the sequence: Ready sends the active entry, Finished marks it, and
 * the next state change deletes it. A failed send sets an error message that a timer task clears
 * after five seconds.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.devsettings.DeveloperSettings;

import app.events.Event2;
import app.events.EventBus;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.Playlist;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.model.dao.PlaylistEntryDao;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.navigation.NavControllerExtensionsKtKt;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;

public class CoffeeMakerPlaylistViewModel extends BaseViewModel implements CoffeeMakerPlaylistContract {

    /**
     * How long an error message stays set before the task from scheduleStateReset puts
     * errorMessage back to null.
     */
    private static final long CLEAR_ERROR_DELAY_MILLIS = 5000L;
    private static final TaggedLogger LOGGER = LoggerKt2.loggerForClass(CoffeeMakerPlaylistViewModel.class);
    /**
     * One timer thread runs every clear task, so errorMessage is reset from that thread rather
     * than from the caller's.
     */
    private final Timer            timer    = new Timer();
    /**
     * Weak so this view model does not keep the parent reachable; each accessor checks for null
     * and falls back to false, zero, null, a read-only false property or skipping its work.
     */
    private final WeakReference<CoffeeMakerViewModel>                viewModelRef;
    private final Playlist                                           playlist;
    /**
     * Current error text, or null when there is none; buildInfoText shows it ahead of every other
     * message and mapInfoTextColor picks the error colour while it is set.
     */
    private final BaseProperty<String>                               errorMessage        = ValueProperty.create(null);
    private final EventBus<PlaylistEntry>                            selectedEntry       = EventBus.create();
    private final HomeApplianceController<?>                         homeApplianceModule;
    private final PlaylistEntryDao entryDao;
    /**
     * Guards pendingClearTask in scheduleStateReset and finishedEntryKey in
     * handleOperationStateChange.
     */
    private final Object            lock                = new Object[0];
    /**
     * Last operation state seen by onOperationStateUpdate, updated even while the playlist is
     * idle, so handleOperationStateChange gets a true previous state and onPlaybackStarted knows
     * whether the appliance is already Ready.
     */
    private String operationState = "";
    private TimerTask pendingClearTask;
    /**
     * Media type of the entry that reached Finished; on the next state change the active entry is
     * deleted only if its media type still matches this key.
     */
    private String    finishedEntryKey;

    public CoffeeMakerPlaylistViewModel(DaoManager daoManager,
                                        ResourceHelper resourceHelper,
                                        @NonNull DeveloperSettings userSettings, Context context,
                                        HomeApplianceController<?> homeApplianceModule, CoffeeMakerViewModel viewModel, Playlist playlist) {
        super(daoManager, resourceHelper, userSettings, context);
        finishedEntryKey = null;
        this.homeApplianceModule = homeApplianceModule;
        this.playlist = playlist;
        this.viewModelRef = new WeakReference<>(viewModel);
        entryDao = daoManager.getDaoSession().getPlaylistEntryDao();
    }

    @NonNull
    @Override
    public Observable<Drawable> getMainImage() {
        // Getters that go through observableCache share the stream stored under their key, so
        // repeated bindings reuse one combined observable.
        return observableCache.cache("CoffeeMakerPlaylistViewModel.getMainImage", () -> mainImageObservable());
    }

    @Nullable
    @Override
    public PresenceStateSource getStartCommand() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.getStartCommand();
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public Observable<String> getPlayButtonText() {
        return observableCache.cache("CoffeeMakerPlaylistViewModel.getPlayButtonText", () -> playButtonTextObservable());
    }

    @NonNull
    @Override
    public Observable<String> getOperationState() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.operationState().observe();
        } else {
            return Observable.just(null);
        }
    }

    @NonNull
    @Override
    public PresenceStateSource getAddBeverageCommand(@Nullable final View view, final boolean isCoffeeMachine) {
        // Each call builds a new command: its action navigates, and it is enabled while playlist
        // mode is on and the playlist is not running.
        return new ObservableStateSource(() -> navigateToPlaylist(view, isCoffeeMachine), addBeverageEnabledFlow());
    }

    @NonNull
    @Override
    public Observable<String> getInfoText() {
        return observableCache.cache("CoffeeMakerPlaylistViewModel.getInfoText", () -> infoTextObservable());
    }

    @NonNull
    @Override
    public Observable<Boolean> getPlaylistActive() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.playlistRunningSubject.observe();
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    @NonNull
    @Override
    public Observable<List<CoffeeMakerPlaylistEntryViewModel>> getEntryViewModels() {
        return observableCache.cache("CoffeeMakerPlaylistViewModel.getEntryViewModels", () -> entryViewModelsObservable());
    }

    @NonNull
    @Override
    public PresenceStateSource getToggleCommand() {
        // The action flips playlist mode on the parent; whether it is enabled comes from the
        // parent's isPlaylistModeWritable.
        return new ObservableStateSource(this::togglePlaylistSelection, commandEnabledObservable());
    }

    @Override
    public void addEntry(@NonNull String title, @NonNull String programKey, @NonNull String uri) {
        LOGGER.debug("Adding playlist entry with name: {}", title);
        final PlaylistEntry entry = new PlaylistEntry();
        entry.setTitle(title);
        entry.setMediaUrl(uri);
        entry.setMediaType(programKey);
        // The current time serves as the position, so each later addition gets a larger value.
        entry.setPosition(System.currentTimeMillis());
        entry.setPlaylist(playlist);
        entryDao.insertOrReplace(entry);
        // Clearing the cached entries and announcing a change after the write makes
        // playlistUpdates emit, so counts, image, info text and entry view models are rebuilt from
        // fresh getEntries results.
        playlist.clearEntries();
        playlist.notifyChange();
    }

    @Nullable
    @Override
    public Map<String, Object> getTrackingContext() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.getContextDataForTracking();
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public Observable<String> getProgramKey() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.getChosenProgramKey();
        } else {
            return Observable.just(null);
        }
    }

    @NonNull
    @Override
    public Observable<Integer> getProgramProgress() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.getProgramProgress();
        } else {
            return Observable.just(0);
        }
    }

    @NonNull
    @Override
    public Observable<Integer> getEntryCount() {
        // Maps each playlistUpdates emission to the entry count; thanks to the startWith in
        // fetchPlaylistUpdates a subscriber gets the current size at once.
        return playlistUpdates().map(CoffeeMakerPlaylistViewModel::countEntries);
    }

    @NonNull
    @Override
    public ReadableProperty<Boolean> getDrawerOpen() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.playlistModeSubject;
        } else {
            return ValueProperty.create(Boolean.FALSE).readOnlyProperty();
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        // Earlier bindings are dropped first, so calling initialize again leaves a single
        // operation-state subscription.
        binder.unbindAll();
        binder.subscribeBinding(getOperationState(), this::onOperationStateUpdate);
    }

    @Override
    public void removeEntry(PlaylistEntry d) {
        if (d != null) {
            LOGGER.debug("Deleting playlist entry with name: {}", d.getTitle());
            // The entry goes out on selectedEntry before the delete, so listeners see it while it
            // still exists in the DAO.
            selectedEntry.send(this, d);
            entryDao.delete(d);
            playlist.clearEntries();
            playlist.notifyChange();
        }
    }

    @NonNull
    @Override
    public PresenceStateSource createPlayCommand(@Nullable View view, boolean isCoffeeMachine) {
        // The command's action checks the stored entries when pressed: with none it runs the
        // add-beverage command, otherwise a new start/stop command. Its state follows
        // getEntryCount, switching to the start command's state when the count is above zero and
        // to the add-beverage state at zero.
        final PresenceStateSource r = getAddBeverageCommand(view, isCoffeeMachine);
        return new ObservableStateSource(
                () -> createStartOrNothing(r),
                getEntryCount().switchMap(c -> selectPlayCommand(r, c))
        );
    }

    @NonNull
    @Override
    public Observable<Integer> getInfoTextColor() {
        return errorMessage.observe().map(this::mapInfoTextColor);
    }

    /**
     * takeFirst passes the first combined value that negate turns true, that is, the first moment
     * the three conditions no longer all hold; onShutdownFinished then runs super.shutdown and
     * ignores the value.
     */
    @Override
    public void shutdown() {
        // Defers the actual shutdown while the playlist is selected, running and the appliance is busy
        binder.subscribeBinding(ObservableUtils.allTrue(
                        getPlaylistSelected(),
                        getPlaylistActive(),
                        getOperationState().map(CoffeeMakerPlaylistViewModel::isNotReady))
                        .takeFirst(CoffeeMakerPlaylistViewModel::negate),
                this::onShutdownFinished);
    }

    @Override
    public boolean isSelected(PlaylistEntry data) {
        // An entry counts as selected only when it equals the current active entry, the first one
        // in getActiveEntry's order.
        PlaylistEntry currentSelection = getActiveEntry();

        return currentSelection != null && currentSelection.equals(data);
    }

    @NonNull
    @Override
    public Observable<String> getTopButtonText() {
        return observableCache.cache("CoffeeMakerPlaylistViewModel.getTopButtonText", this::topButtonTextObservable);
    }

    @NonNull
    @Override
    public Observable<Boolean> getPlaylistSelected() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.playlistModeSubject.observe();
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    /**
     * Example: not running with 3 entries gives the start title followed by " (3)"; running gives
     * the stop title whatever the count; not running with 0 entries gives the add-beverage title.
     */
    private String buildStartStopTitle(Boolean playlistActive, Integer entryCount) {
        if (playlistActive || (entryCount > 0)) {
            return playlistActive
                    ? resourceHelper.getString(R.string.playlist_stop_button_title)
                    : String.format("%s (%s)", resourceHelper.getString(R.string.playlist_start_button_title), entryCount);
        } else {
            return resourceHelper.getString(R.string.playlist_add_beverage_button_title);
        }
    }

    private Observable topButtonTextObservable() {
        return Observable.combineLatest(getPlaylistActive(), getEntryCount(), this::buildStartStopTitle);
    }

    /**
     * Stops when the parent reports the playlist running, otherwise starts; does nothing without a
     * parent and always returns null.
     */
    private Observable toggleStartStop() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            if (viewModel.playlistRunningSubject.get()) {
                onPlaybackStopped();
            } else {
                onPlaybackStarted();
            }
        }

        return null;
    }

    private void onOperationStateUpdate(String state) {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();

        // Sequencing reacts only while playlist mode is on and the playlist is running, but
        // operationState is stored in every case so the next comparison uses the real previous
        // state.
        if (viewModel != null && viewModel.playlistModeSubject.get()
                && viewModel.playlistRunningSubject.get()) {
            handleOperationStateChange(operationState, state);
        }

        operationState = state;
    }

    private static Boolean isAddEnabledNow(Boolean playlistMode, Boolean playlistActive) {
        // Adding is allowed only in playlist mode and while no playlist run is in progress.
        return playlistMode && !playlistActive;
    }

    private Observable addBeverageEnabledObservable() {
        return Observable.combineLatest(
                getPlaylistSelected().distinctUntilChanged(),
                getPlaylistActive(), CoffeeMakerPlaylistViewModel::isAddEnabledNow
        );
    }

    private static Boolean isPlayEnabled(Boolean playlistMode, Playlist updated, Boolean connected) {
        // Play needs playlist mode, at least one stored entry, and the parent's
        // isPlaylistRunningWritable, which is passed in as connected.
        return playlistMode && !updated.getEntries().isEmpty() && connected;
    }

    private Observable playEnabledObservable() {
        return Observable.combineLatest(
                getPlaylistSelected().distinctUntilChanged(),
                playlistUpdates(),
                isConnectedObservable(),
                CoffeeMakerPlaylistViewModel::isPlayEnabled
        );
    }

    private void onSendCommandFailed(Error e) {
        reportStartFailure();
    }

    /**
     * True for every state except Ready, including null when no parent is present.
     */
    private static Boolean isNotReady(String operationState) {
        return !"BSH.Common.EnumType.OperationState.Ready".equals(operationState);
    }

    private static Boolean negate(Boolean left) {
        return !left;
    }

    private void onShutdownFinished(Boolean finished) {
        super.shutdown();
    }

    private void scheduleStateReset() {
        // Any pending clear task is cancelled first, so each new error gets the full delay: errors
        // at 0 s and 3 s are cleared at 8 s, not 5 s.
        synchronized (lock) {
            if (pendingClearTask != null) {
                pendingClearTask.cancel();
                pendingClearTask = null;
            }

            TimerTask clearTask = new TimerTask() {
                @Override
                public void run() {
                    CoffeeMakerPlaylistViewModel.this.errorMessage.set(null);
                }
            };

            pendingClearTask = clearTask;

            timer.schedule(clearTask, CLEAR_ERROR_DELAY_MILLIS);
        }
    }

    private void clearActiveEntry() {
        // With an active entry its media URL is sent as the next command; with none left the run
        // is over, so playlist mode and running are both turned off on the parent.
        final PlaylistEntry toSend = getActiveEntry();
        if (toSend != null) {
            sendStartCommand(toSend.getMediaUrl());
        } else {
            final CoffeeMakerViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                viewModel.playlistModeSubject.set(false);
                viewModel.playlistRunningSubject.set(false);
            }
        }
    }

    private void sendStartCommand(String mediaUrl) {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        // Nothing is sent when the parent is gone or has no appliance identifier; a failed send
        // reaches reportStartFailure through onSendCommandFailed.
        if (viewModel != null && viewModel.getHomeApplianceIdentifier() != null) {
            homeApplianceModule.getHomeApplianceModel()
                    .getProgramApi()
                    .sendCommandString(mediaUrl)
                    .fail(this::onSendCommandFailed);
        }
    }

    /**
     * Shows the send-failure message with its code, schedules its removal after five seconds, and
     * marks the playlist as no longer running.
     */
    private void reportStartFailure() {
        final Error error = Error.fromInternalCode(InternalErrorCode.PLAYLIST_SEND_COMMAND_TO_HA_FAILED, resourceHelper);
        errorMessage.set(error.getMessageWithCode());
        scheduleStateReset();
        onPlaybackStopped();
    }

    private void onPlaybackStarted() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            viewModel.playlistRunningSubject.set(true);
        }

        // Only when the last seen state is Ready is the first entry sent at once; otherwise the
        // next Ready seen by handleOperationStateChange sends it.
        if ("BSH.Common.EnumType.OperationState.Ready".equals(operationState)) {
            clearActiveEntry();
        }
    }

    private void onPlaybackStopped() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            viewModel.playlistRunningSubject.set(false);
        }
    }

    /**
     * Example: the appliance reports Finished while the active entry's media type equals the
     * parent's getChosenProgramKey2, so finishedEntryKey gets that key. On the next state, say
     * Ready, the previous state is Finished, the still-matching active entry is deleted, the key
     * is reset, and then Ready sends the entry that is now first.
     */
    private void handleOperationStateChange(String previousState, String state) {
        synchronized (lock) {
            if ("BSH.Common.EnumType.OperationState.Finished".equals(previousState)) {
                final PlaylistEntry active = getActiveEntry();
                if (active != null && finishedEntryKey != null && finishedEntryKey.equals(active.getMediaType())) {
                    removeEntry(active);
                }
                finishedEntryKey = null;
            }

            // Runs after the deletion above, so on a Finished-to-Ready change the finished entry
            // is already gone and is not sent again.
            if ("BSH.Common.EnumType.OperationState.Ready".equals(state)) {
                LOGGER.debug("Operation state changed to ready while playlist active and running. Will send next entry when available.");
                clearActiveEntry();
            } else if ("BSH.Common.EnumType.OperationState.Finished".equals(state)) {
                final PlaylistEntry active = getActiveEntry();
                final CoffeeMakerViewModel viewModel = viewModelRef.get();

                if (viewModel != null) {
                    final String currentRunning = viewModel.getChosenProgramKey2();
                    if (active != null && active.getMediaType().equals(currentRunning)) {
                        LOGGER.debug("Operation state changed to finish while playlist active and running. Entry {} will be marked for deletion.", currentRunning);
                        finishedEntryKey = currentRunning;
                    }
                }
            }
        }
    }

    @Nullable
    private PlaylistEntry getActiveEntry() {
        // Sorts a copy, so the playlist's own list keeps its order; returns null when there is no
        // playlist or it has no entries.
        PlaylistEntry first = null;
        if (playlist != null) {
            final List<PlaylistEntry> sorted = CollectionUtils.copyList(playlist.getEntries());
            Collections.sort(sorted, new Comparators.UpdatedTimeComparator());
            first = CollectionUtils.first(sorted);
        }
        return first;
    }

    private Observable<Playlist> playlistUpdates() {
        // Shared source for every playlist-based observable; it emits the playlist itself rather
        // than the change events.
        return observableCache.cache("CoffeeMakerPlaylistViewModel.getPlaylistUpdated", this::fetchPlaylistUpdates);
    }

    @NonNull
    private PresenceStateSource createStartCommand() {
        // Each call builds a new command whose action toggles start and stop and whose state comes
        // from the cached play-enabled flow.
        return new ObservableStateSource(this::toggleStartStop, playEnabledFlow());
    }

    private Observable<Boolean> addBeverageEnabledFlow() {
        return observableCache.cache("CoffeeMakerPlaylistViewModel.isAddBeverageCommandEnabled", this::addBeverageEnabledObservable);
    }

    private Observable<Boolean> playEnabledFlow() {
        return observableCache.cache("CoffeeMakerPlaylistViewModel.isPlayButtonEnabled", this::playEnabledObservable);
    }

    private Observable<Boolean> commandEnabledObservable() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.isPlaylistModeWritable();
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    private Observable<Boolean> isConnectedObservable() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            return viewModel.isPlaylistRunningWritable();
        } else {
            return Observable.just(Boolean.FALSE);
        }
    }

    private Observable togglePlaylistSelection() {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        if (viewModel != null) {
            // Flips the parent's playlist mode from its current value; returns null without any
            // observable.
            viewModel.playlistModeSubject.set(!viewModel.playlistModeSubject.get());
        }

        return null;
    }

    private Observable navigateToPlaylist(View view, boolean isCoffeeMachine) {
        final CoffeeMakerViewModel viewModel = viewModelRef.get();
        // Navigation needs both the parent and a view to find the NavController; without either
        // the action does nothing.
        if (viewModel != null && view != null) {
            NavController controller = Navigation.findNavController(view);
            // For a coffee machine this goes to appliance control for the parent's appliance;
            // otherwise popBackStack is called on the controller.
            if (isCoffeeMachine) {
                NavControllerExtensionsKtKt.navigateWithOptions(controller,
                        NavGraphDirections.NavDirectionFactory.navigateToApplianceControl(viewModel.getHomeApplianceIdentifier(), false, null, null));
            } else {
                controller.popBackStack();
            }
        }

        return null;
    }

    private List buildEntryViewModels(Playlist playlist) {
        final List<PlaylistEntry> data = CollectionUtils.copyList(playlist.getEntries());
        // Entries are sorted in the same order as getActiveEntry, so the first view model matches
        // the entry isSelected reports; entries are skipped if the parent has been collected.
        final List viewModels = CollectionUtils.listOf(new CoffeeMakerPlaylistEntryViewModel[0]);
        Collections.sort(data, new Comparators.UpdatedTimeComparator());

        for (PlaylistEntry entry : data) {
            final CoffeeMakerViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                viewModels.add(new CoffeeMakerPlaylistEntryViewModel(dao, resourceHelper, userSettings, context, this, entry, viewModel.getCommandStringHandler()));
            }
        }

        return viewModels;
    }

    private Observable entryViewModelsObservable() {
        return playlistUpdates().map(this::buildEntryViewModels);
    }

    private String buildInfoText(Boolean playlistSelected, Boolean playlistActive, Playlist pl,
                                 String operationState, String errorText) {
        String text = null;
        final PlaylistEntry active = getActiveEntry();
        // Priority: an error message first, then the activate guide when playlist mode is off, the
        // adding guide when not running, and otherwise a state message naming the active entry;
        // null when running with no entries.
        if (errorText != null) {
            text = errorText;
        } else if (!playlistSelected) {
            text = resourceHelper.getString(R.string.playlist_usage_guide_activate_message);
        } else if (!playlistActive) {
            text = resourceHelper.getString(R.string.playlist_usage_guide_adding_message);
        } else if (active != null) {
            int messageId = 0;
            if ("BSH.Common.EnumType.OperationState.Ready".equals(operationState)) {
                messageId = R.string.playlist_usage_guide_started_message;
            } else if ("BSH.Common.EnumType.OperationState.Run".equals(operationState)
                    || "BSH.Common.EnumType.OperationState.ActionRequired".equals(operationState)
                    || "BSH.Common.EnumType.OperationState.Pause".equals(operationState)
                    || "BSH.Common.EnumType.OperationState.Aborting".equals(operationState)) {
                messageId = R.string.playlist_usage_guide_processing_message;
            } else if ("BSH.Common.EnumType.OperationState.Finished".equals(operationState)) {
                messageId = R.string.playlist_usage_guide_finished_message;
            }

            text = resourceHelper.getFormattedString(messageId, active.getTitle());
        }
        return text;
    }

    private Observable infoTextObservable() {
        return Observable.combineLatest(
                getPlaylistSelected(), getPlaylistActive(), playlistUpdates(),
                getOperationState(), errorMessage.observe(),
                this::buildInfoText
        );
    }

    private Integer mapInfoTextColor(String text) {
        // Receives the error message, so any non-null error switches the info text to the theme's
        // error colour.
        int attr = text != null
                ? R.attr.errorColor
                : R.attr.onBackgroundColor2;
        return resourceHelper.getThemeColor(attr);
    }

    private Drawable getMainDrawable(Boolean playlistSelected, Playlist playlist) {
        boolean isEmpty = playlist.getEntries().isEmpty();
        // Four images: activated or deactivated by playlist mode, each with an empty or a
        // with-beverages variant by whether entries exist.
        int resource = playlistSelected
                ? isEmpty ? R.drawable.coffeeplaylist_activated : R.drawable.coffeeplaylist_activated_baverages
                : isEmpty ? R.drawable.coffeeplaylist_deactivated : R.drawable.coffeeplaylist_deactivated_baverages;
        return resourceHelper.getDrawableById(resource);
    }

    private Observable mainImageObservable() {
        return Observable.combineLatest(
                getPlaylistSelected(), playlistUpdates(),
                this::getMainDrawable
        );
    }

    private String buildPlayButtonText(Boolean playlistActive, Integer entryCount) {
        // Unlike buildStartStopTitle there is no add-beverage case, so zero entries while not
        // running still show the start title with " (0)".
        return playlistActive
                ? resourceHelper.getString(R.string.playlist_stop_button_title)
                : String.format("%s (%s)", resourceHelper.getString(R.string.playlist_start_button_title), entryCount);
    }

    private Observable playButtonTextObservable() {
        return Observable.combineLatest(getPlaylistActive(), getEntryCount(), this::buildPlayButtonText);
    }

    private static Integer countEntries(Playlist listUpdated) {
        return listUpdated.getEntries().size();
    }

    private Observable fetchPlaylistUpdates() {
        // startWith emits the current playlist at once; combineLatest needs a value from every
        // source, so without it info text, image and button text would stay empty until the first
        // change.
        return playlist.getChangeSubject().getObservable().startWith(Event2.of(playlist, playlist))
                .map(Event2::getValue);
    }

    private Observable createStartOrNothing(PresenceStateSource r) {
        // Reads the entries when the action runs, so the choice reflects the list at press time.
        if (playlist.getEntries().isEmpty()) {
            return r.defaultState();
        } else {
            return createStartCommand().defaultState();
        }
    }

    private Observable selectPlayCommand(PresenceStateSource r, Integer c) {
        // A count of zero or less selects the add-beverage command's initial state.
        if (c > 0) {
            return createStartCommand().initialState();
        } else {
            return r.initialState();
        }
    }

}
