/*
 * Drives the coffee maker playlist screen: stored entries are shown in start-time order, and while
 * the playlist is enabled and running, the first entry's program is sent to the appliance whenever
 * it reaches Ready. The enabled and running flags, operation state, chosen program key and
 * progress all live on the weakly referenced CoffeeMakerViewModel; this class reads and sets them.
 * Operation-state changes reach onOperationStateChanged only through the binding made in
 * initialize. That handler marks a finished entry, deletes it when Finished is left, then starts
 * the next one. A failed send shows an error text for five seconds and stops the run.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.Playlist;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.model.dao.PlaylistEntryDao;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import reactive.bindings.command.Command;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.event.Signal;
import reactive.bindings.event.EventArgs;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.property.BaseObservable;

public class CoffeeMakerPlaylistViewModel extends BaseViewModel {
    /**
     * How long a send-failure message stays in errorSubject before the scheduled task clears it,
     * in milliseconds.
     */
    private static final long SEND_TIMEOUT_MS = 5000;
    private static final Logger LOG = LoggerFactory.getLogger(CoffeeMakerPlaylistViewModel.class);

    /**
     * Weak so this object does not keep the coffee maker view model reachable; only startNextEntry
     * and getStartCommand check get() for null, the other methods dereference it directly.
     */
    private final WeakReference<CoffeeMakerViewModel> viewModelRef;

    private final HomeApplianceModule homeAppliance;
    private final Playlist playlist;
    private final PlaylistEntryDao entryDao;
    private TimerTask pendingTimeout;
    /**
     * Monitor guarding pendingTimeout and the transition handling in onOperationStateChanged.
     */
    private final Object lock = new Object[0];
    /**
     * Last state seen by the binding in initialize; it starts empty, so activate sends nothing
     * until a Ready state has been observed.
     */
    private String lastOperationState = "";

    /**
     * Program key of an entry whose program finished; that entry is deleted when the appliance
     * leaves Finished, and then this is cleared.
     */
    private String entryMarkedForDeletion = null;

    private final Timer timer = new Timer();
    /**
     * Current error text; null means no error, which lets getInfoText fall back to the usage guide
     * and getStatusColor to blue.
     */
    private final ObservableValue<String> errorSubject = BaseObservable.create(null);

    public final Command activateCommand;
    public final Command playCommand;
    public final Command selectSectionCommand;

    public final Signal<PlaylistEntry> entryDeleted = Signal.create();

    public CoffeeMakerPlaylistViewModel(DatabaseManager dbManager, ResourceHelper resourceHelper, Context context, HomeApplianceModule homeAppliance, CoffeeMakerViewModel viewModel, Playlist playlist) {
        super(dbManager, resourceHelper, context);
        this.homeAppliance = homeAppliance;
        this.playlist = playlist;
        this.viewModelRef = new WeakReference<>(viewModel);
        this.entryDao = dbManager.getDaoSession().getPlaylistEntryDao();

        // Toggles the enabled flag on the coffee maker view model; executable only while the
        // playlist mode is writable.
        activateCommand = new ActionCommand(() -> {
            viewModel.playlistEnabled.set(!viewModel.playlistEnabled.get());
            return null;
        }, viewModel.isPlaylistModeWritable());
        // Starts or stops the run depending on the current running flag; a null flag does nothing.
        // Enabled only with at least one entry and a writable running flag.
        playCommand = new ActionCommand(() -> {
            Boolean playlistIsRunning = viewModel.playlistRunning.get();
            if (playlistIsRunning != null) {
                if (playlistIsRunning) {
                    deactivate();
                } else {
                    activate();
                }
            }
            return null;
        }, isPlayButtonEnabled());
        // Switches the coffee maker's selected section to beverages, preferring the ProgramGroup
        // key when the appliance has programs under it and otherwise using the Group key; disabled
        // while the playlist runs.
        selectSectionCommand = new ActionCommand(() -> {
            viewModel.selectedSectionId().set(homeAppliance.getHomeAppliance().hasPrograms("ConsumerProducts.CoffeeMaker.ProgramGroup.Beverages") ? "ConsumerProducts.CoffeeMaker.ProgramGroup.Beverages" : "ConsumerProducts.CoffeeMaker.Group.Beverages");
            return null;
        },isAddBeverageEnabled());
    }

    @Override
    public void initialize() {
        super.initialize();
        // A new state is handed on together with the previous one only while the playlist is both
        // enabled and running. lastOperationState is updated on every emission, so states seen
        // while idle still set the starting point.
        binder.bind(getOperationState(), operationState -> {
            CoffeeMakerViewModel viewModel = viewModelRef.get();
            if (viewModel.playlistEnabled.get() && viewModel.playlistRunning.get()) {
                onOperationStateChanged(lastOperationState, operationState);
            }
            lastOperationState = operationState;
        });
    }

    public ReadOnlyValue<Boolean> getActivated() {
        return viewModelRef.get().playlistEnabled;
    }

    public Observable<Drawable> getActivationButtonImage() {
        // Every playing value maps to the same state-list drawable; the running flag only decides
        // when it is re-emitted.
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getActivationButtonImage", () -> observePlaying()
                .map(active -> resourceHelper.getStateListDrawable(R.drawable.power_icon_background)));
    }

    public Observable<String> getActivationButtonText() {
        // Deactivate title while enabled, empty string otherwise.
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getActivationButtonText", () -> observeActivated()
                .map(active -> active ? resourceHelper.getString(R.string.playlist_activation_button_deactivate_title)
                        : ""));
    }

    public Observable<Drawable> getPlayButtonImage() {
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getPlayButtonImage", () -> observePlaying()
                .map(playlistRunning -> resourceHelper.getStateListDrawable(playlistRunning ? R.drawable.stop_icon_background
                        : R.drawable.play_icon_background)));
    }

    public Observable<String> getPlayButtonText() {
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getPlayButtonText", () -> observePlaying()
                .map(playlistRunning -> resourceHelper.getString(playlistRunning ? R.string.playlist_stop_button_title
                        : R.string.playlist_start_button_title)));
    }

    public Observable<String> getInfoText() {
        // Recomputed whenever any of the five sources changes, once each has emitted. An error
        // text wins. Otherwise: not enabled shows the activation guide, and enabled but not
        // running shows the adding guide. Running with a current entry shows a state message.
        // Running with no entry leaves the text null.
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getInfoText", () -> Observable.combineLatest(
            viewModelRef.get().playlistEnabled.observe(),
            observePlaying(),
            getPlaylistUpdated(),
            getOperationState(),
            errorSubject.observe(),
            (activated, playing, playlist, operationState, errorText) -> {
                PlaylistEntry entry = getCurrentEntry();
                String displayText = errorText;
                if (errorText == null) {
                    if (!activated) {
                        displayText = resourceHelper.getString(R.string.playlist_usage_guide_activate_message);
                    } else if (!playing) {
                        displayText = resourceHelper.getString(R.string.playlist_usage_guide_adding_message);
                    } else if (entry != null) {
                        // Ready maps to started; Run, ActionRequired, Pause and Aborting map to
                        // processing; Finished maps to finished. Example: state Pause with a first
                        // entry titled Latte gives the processing message filled with Latte.
                        int messageResource = 0;
                        if ("BSH.Common.EnumType.OperationState.Ready".equals(operationState)) {
                            messageResource = R.string.playlist_usage_guide_started_message;
                        } else if ("BSH.Common.EnumType.OperationState.Run".equals(operationState) || "BSH.Common.EnumType.OperationState.ActionRequired".equals(operationState) || "BSH.Common.EnumType.OperationState.Pause".equals(operationState) || "BSH.Common.EnumType.OperationState.Aborting".equals(operationState)) {
                            messageResource = R.string.playlist_usage_guide_processing_message;
                        } else if ("BSH.Common.EnumType.OperationState.Finished".equals(operationState)) {
                            messageResource = R.string.playlist_usage_guide_finished_message;
                        }
                        displayText = resourceHelper.getFormattedString(messageResource, entry.getTitle());
                    }
                }
                return displayText;
            })
        );
    }

    public Observable<Integer> getEntryCount() {
        // Not cached, so each call builds a new mapping over the shared playlist-update stream.
        return getPlaylistUpdated().map(playlist -> playlist.getEntries().size());
    }

    public Observable<Drawable> getMainImage() {
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getMainImage", () -> Observable.combineLatest(
                viewModelRef.get().playlistEnabled.observe(),
                getPlaylistUpdated(),
                (activated, playlist) -> {
                    boolean hasEntries = playlist.getEntries().size() > 0;

                    // Chosen from the pair of enabled flag and whether entries exist: disabled and
                    // empty, disabled with beverages, enabled and empty, enabled with beverages.
                    int resource = !activated && !hasEntries ? R.drawable.coffeeplaylist_deactivated : !activated && hasEntries ? R.drawable.coffeeplaylist_deactivated_baverages : activated && !hasEntries ? R.drawable.coffeeplaylist_activated : R.drawable.coffeeplaylist_activated_baverages;

                    return resourceHelper.getDrawableById(resource);
                }));
    }

    public Observable<List<PlaylistEntryViewModel>> getEntryViewModels() {
        // Each playlist update builds fresh entry view models, ordered with ByStartTimeComparator
        // so rows match the order in which entries are played.
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getEntryViewModels", () -> getPlaylistUpdated().map(playlist -> {
            List<PlaylistEntry> sortedEntries = CollectionUtils.copyList(playlist.getEntries());
            List<PlaylistEntryViewModel> entryViewModels = CollectionUtils.listOf();
            Collections.sort(sortedEntries, new SortComparators.ByStartTimeComparator());
            for (PlaylistEntry entry : sortedEntries) {
                // Each row gets this object for playlist state, and the coffee maker's command
                // descriptions for icons and option text.
                entryViewModels.add(new PlaylistEntryViewModel(dao, resourceHelper, context,
                        this, entry, viewModelRef.get().getCommandDescriptions()));
            }
            return entryViewModels;
        }));
    }

    /**
     * Stores a new entry. The program key goes into the artist field, which startNextEntry later
     * sends, and the position is the current time in milliseconds. After the insert, the playlist
     * is reset and publishes an update, so everything built on getPlaylistUpdated recomputes.
     */
    public void addEntry(String title, String uri, String program) {
        LOG.debug("Adding playlist entry with name: {}", title);
        PlaylistEntry entry = new PlaylistEntry();
        entry.setTitle(title);
        entry.setArtist(program);
        entry.setUri(uri);
        entry.setPosition(System.currentTimeMillis());
        entry.setPlaylist(playlist);
        this.entryDao.insertOrReplace(entry);

        playlist.resetEntries();
        playlist.publishUpdate();
    }

    /**
     * Null is ignored. entryDeleted fires before the row is removed, so listeners receive the
     * entry while it is still stored; the playlist then republishes as in addEntry.
     */
    public void deleteEntry(PlaylistEntry entry) {
        if (entry != null) {
            LOG.debug("Deleting playlist entry with name: {}", entry.getTitle());
            entryDeleted.fire(this, entry);
            entryDao.delete(entry);
            playlist.resetEntries();
            playlist.publishUpdate();
        }
    }

    public Observable<String> getOperationState() {
        return viewModelRef.get().operationState().observe();
    }

    public Observable<Double> getProgramProgress() {
        // Scales the coffee maker's percentage to a fraction, e.g. 45 becomes 0.45.
        return viewModelRef.get().getProgramProgress().map(p -> p / 100.0);
    }

    public Observable<Boolean> observeActivated() {
        return viewModelRef.get().playlistEnabled.observe();
    }

    public Observable<Boolean> observePlaying() {
        return viewModelRef.get().playlistRunning.observe();
    }

    public Observable<Integer> getStatusColor() {
        return errorSubject.observe().map(error -> {
            // Red while an error text is set, blue otherwise; it reverts when the timeout clears
            // the text.
            int errorColor = error != null ? R.color.red1 : R.color.blue1;
            return resourceHelper.getColor(errorColor);
        });
    }

    public Observable<String> getChosenProgramKey() {
        return viewModelRef.get().getChosenProgramKey();
    }

    public boolean isCurrentEntry(PlaylistEntry entry) {
        PlaylistEntry current = getCurrentEntry();
        // Compares with equals against the first entry in start-time order; an empty playlist
        // yields false.
        return current != null && current.equals(entry);
    }

    public UnitFormatting getCommandContext() {
        return viewModelRef.get().getHomeApplianceModuleUnitContext();
    }

    public Command getStartCommand() {
        // Null once the coffee maker view model is no longer reachable.
        return viewModelRef.get() != null ? viewModelRef.get().getStartCommand() : null;
    }

    private Observable<Boolean> isPlayButtonEnabled() {
        // True only with at least one entry and a writable running flag on the coffee maker.
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.isPlayButtonEnabled", () -> Observable.combineLatest(
                getPlaylistUpdated(),
                viewModelRef.get().isPlaylistRunningWritable(),
                (playlist, writable) -> playlist.getEntries().size() > 0 && writable
        ));
    }

    private Observable<Playlist> getPlaylistUpdated() {
        // Cached, so every combination in this class shares one stream of Playlist values taken
        // from the playlist's update events.
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.getPlaylistUpdated", () -> playlist.getUpdateSubject()
                .b()
                .g(EventArgs.create(playlist, playlist))
                .map(EventArgs::getValue)
        );
    }

    private Observable<Boolean> isAddBeverageEnabled() {
        return observableCache.getOrCreate("CoffeeMakerPlaylistViewModel.isAddBeverageCommandEnabled", () -> observePlaying().map(playlistRunning -> !playlistRunning));
    }

    private void activate() {
        // Sends at once only if the last seen state is Ready; otherwise the next transition to
        // Ready, handled in onOperationStateChanged, sends it. The running flag is set afterwards
        // in either case.
        if ("BSH.Common.EnumType.OperationState.Ready".equals(lastOperationState)) {
            startNextEntry();
        }
        viewModelRef.get().playlistRunning.set(true);
    }

    private void deactivate() {
        // Only clears the running flag; the enabled flag and any error text stay.
        viewModelRef.get().playlistRunning.set(false);
    }

    /**
     * Try to send the next entry to the CoffeeMaker if it is still available.
     *
     * This will be called in response to the playlist being activated or the
     * OperationState of the HomeAppliance changing to Ready.
     */
    private void startNextEntry() {
        // The artist field of the first entry holds the program key given to addEntry; an empty
        // playlist turns both flags off instead of sending.
        PlaylistEntry entry = getCurrentEntry();

        if (entry != null) {
            sendProgram(entry.getArtist());
        } else {
            CoffeeMakerViewModel viewModel = viewModelRef.get();
            if (viewModel != null) {
                // Reset the playlist
                viewModel.playlistEnabled.set(false);
                viewModel.playlistRunning.set(false);
            }
        }
    }

    /**
     * The current playlist entry is the first one when the entries are sorted by timestamp.
     *
     * @return the next PlaylistEntry in the playlist or null if none is available.
     */
    @Nullable
    private PlaylistEntry getCurrentEntry() {
        PlaylistEntry result = null;
        if (playlist != null) {
            // Sorted on every call, so the current entry always follows the latest playlist
            // contents without extra state.
            List<PlaylistEntry> sortedEntries = CollectionUtils.copyList(playlist.getEntries());
            // sort the entries by timestamp to get the first entry
            Collections.sort(sortedEntries, new SortComparators.ByStartTimeComparator());
            result = CollectionUtils.firstOrNull(sortedEntries);
        }
        return result;
    }

    private void sendProgram(String program) {
        // Nothing is sent while the appliance has no identifier; only failure is reacted to here.
        if (viewModelRef.get().getHomeApplianceIdentifier() != null) {
            homeAppliance.sendProgram(program).fail(err -> onSendFailed());
        }
    }

    private void onSendFailed() {
        // Shows the failure text, schedules its removal after SEND_TIMEOUT_MS and stops the run,
        // so the next Ready state does not trigger another send.
        ServiceError error = ServiceError.fromErrorCode(ErrorCode.PLAYLIST_SEND_COMMAND_TO_HA_FAILED, resourceHelper);
        errorSubject.set(error.getMessage());
        scheduleTimeout();
        // deactivate playlist
        deactivate();
    }

    /**
     * Sets up a timer that clears the displayed error message.
     */
    private void scheduleTimeout() {
        // Any pending clear is cancelled first, so repeated failures restart the window: failures
        // at 0 s and 3 s clear the text at 8 s, not 5 s. The task runs on the Timer's background
        // thread.
        synchronized (lock) {
            if (pendingTimeout != null) {
                pendingTimeout.cancel();
                pendingTimeout = null;
            }
            pendingTimeout = new TimerTask() {
                @Override
                public void run() {
                    errorSubject.set(null);
                }
            };
            timer.schedule(pendingTimeout, SEND_TIMEOUT_MS);
        }
    }

    /**
     * Takes the actions needed when the OperationState of the HomeAppliance changes.
     * When the old state is Finished we delete the current entry if it was marked for deletion.
     * When the new state is Finished we store the key of the current entry to mark it for deletion.
     * When the new state is Ready we start the next entry in the playlist if available.
     *
     * @param oldState the previous OperationState of the HomeAppliance
     * @param newState the new OperationState of the HomeAppliance
     */
    private void onOperationStateChanged(String oldState, String newState) {
        synchronized (lock) {
            // When Finished is left, the first entry is deleted only if its key matches the one
            // marked when Finished was entered, and the mark is then cleared in every case. This
            // runs before the Ready branch, so on Finished to Ready the finished entry is gone
            // before startNextEntry picks the first entry, and it is not sent again.
            if ("BSH.Common.EnumType.OperationState.Finished".equals(oldState)) {
                PlaylistEntry nextEntry = getCurrentEntry();
                if (nextEntry != null && entryMarkedForDeletion != null && entryMarkedForDeletion.equals(nextEntry.getUri())) {
                    deleteEntry(nextEntry);
                }
                entryMarkedForDeletion = null;
            }

            if ("BSH.Common.EnumType.OperationState.Ready".equals(newState)) {
                LOG.debug("Operation state changed to ready while playlist active and running. Will send next entry when available.");
                // try sending playlist when we get ready
                startNextEntry();
            } else if ("BSH.Common.EnumType.OperationState.Finished".equals(newState)) {
                // Example: Run to Finished, while the first entry's key equals the chosen program
                // key, marks that entry; a later Finished to Ready deletes it and sends the
                // following one. If the keys differ, nothing is marked and the entry stays.
                PlaylistEntry entry = getCurrentEntry();
                String executingKey = viewModelRef.get().getCurrentChosenProgramKey();
                if (entry != null && entry.getUri().equals(executingKey)) {
                    LOG.debug("Operation state changed to finish while playlist active and running. Entry {} will be marked for deletion.", executingKey);
                    entryMarkedForDeletion = executingKey;
                }
            }
        }
    }
}
