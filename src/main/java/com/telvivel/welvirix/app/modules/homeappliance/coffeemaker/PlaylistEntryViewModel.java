/*
 * Presents one stored playlist entry as a row. Name, option text and icon follow the entry's own
 * update events, while state and progress combine those events with the parent playlist view
 * model's enabled, running, operation-state, chosen-key and progress streams. Each stream is built
 * once per key in observableCache and shared, with getUpdatedEntry underlying all of them.
 * Program-specific icon and option text come from the command descriptions passed in.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptions;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.CoffeePlaylistEntryView.PlaylistEntryState;

import rx.Observable;
import reactive.bindings.command.Command;
import reactive.bindings.event.EventArgs;

public class PlaylistEntryViewModel extends BaseViewModel {
    /**
     * Cache keys; each must stay distinct, or two getters would share one cached stream.
     */
    private static final String UPDATED_OBSERVABLE_KEY = "ENTRY_UPDATED_OBSERVABLE_KEY";
    private static final String ICON_OBSERVABLE_KEY = "ENTRY_ICON_OBSERVABLE_KEY";
    private static final String NAME_OBSERVABLE_KEY = "ENTRY_NAME_OBSERVABLE_KEY";
    private static final String EXTRA_OBSERVABLE_KEY = "ENTRY_EXTRA_OBSERVABLE_KEY";
    private static final String STATE_OBSERVABLE_KEY = "ENTRY_STATE_OBSERVABLE_KEY";
    private static final String STATE_PROGRESS_OBSERVABLE_KEY = "ENTRY_STATE_PROGRESS_OBSERVABLE_KEY";

    private final PlaylistEntry entry;
    private final CoffeeMakerPlaylistViewModel playlistViewModel;
    /**
     * Supplies icons and option descriptions for the program key stored in the entry's artist
     * field.
     */
    private final CommandDescriptions presenter;

    public PlaylistEntryViewModel(DatabaseManager manager, ResourceHelper resourceHelper, Context context,
                                  CoffeeMakerPlaylistViewModel playlistViewModel, PlaylistEntry entry, CommandDescriptions commandHandler) {
        super(manager, resourceHelper, context);
        this.presenter = commandHandler;

        // Entry and parent are required because every stream dereferences them.
        if (entry == null || playlistViewModel == null) {
            throw new NullPointerException("Tried to initialize a CoffeeMakerPlaylistEntryViewModel with a null object.");
        }
        this.entry = entry;
        this.playlistViewModel = playlistViewModel;
    }

    public PlaylistEntry getEntry() {
        return entry;
    }

    public Observable<Drawable> getIconImage() {
        // switchOnNext drops the previous icon stream when the entry updates, so a late icon for
        // an old program key cannot replace the new one; a null entry yields a single null
        // drawable.
        return observableCache.getOrCreate(ICON_OBSERVABLE_KEY, () -> Observable.switchOnNext(getUpdatedEntry()
                .map(entry -> {
                    Observable<Drawable> emptyIcon = Observable.just((Drawable) null);
                    if(entry != null) {
                        return presenter.getFeatureIcon(entry.getArtist());
                    }
                    return emptyIcon;
                })
        ));
    }

    public Observable<String> getName() {
        return observableCache.getOrCreate(NAME_OBSERVABLE_KEY, () -> getUpdatedEntry()
                .map(PlaylistEntry::getTitle));
    }

    public Observable<String> getExtraText() {
        // The emitted entry is ignored; the text is re-read from the held entry on each update.
        return observableCache.getOrCreate(EXTRA_OBSERVABLE_KEY, () -> getUpdatedEntry()
                .map(entry -> getExtraValue()));
    }

    /**
     * Creates an observable describing the state of this playlist entry.
     *
     * @return Observable of type PlaylistEntryState
     */
    public Observable<PlaylistEntryState> getState() {
        // Emits only after all five sources have emitted. Any state other than DEFAULT needs the
        // entry to be first in start-time order, its key to equal a non-empty chosen program key,
        // and the playlist to be enabled and running.
        return observableCache.getOrCreate(STATE_OBSERVABLE_KEY, () -> Observable.combineLatest(
                playlistViewModel.observeActivated(),
                playlistViewModel.observePlaying(),
                playlistViewModel.getOperationState(),
                getUpdatedEntry(),
                playlistViewModel.getChosenProgramKey(),
                (activated, playing, operationState, entry, chosenProgramKey) -> {
                    PlaylistEntryState result = PlaylistEntryState.DEFAULT;
                    if (activated != null && playing != null && entry != null) {
                        String entryKey = entry.getUri();
                        // Only the first entry of the playlist can be executing.
                        boolean entryIsCurrent = playlistViewModel.isCurrentEntry(entry);
                        // Only check the entry currently executed on the coffee maker itself, not the one that is about to be started
                        boolean entryIsExecuting = !TextUtils.isEmpty(chosenProgramKey) && chosenProgramKey.equals(entryKey);

                        if (entryIsCurrent && entryIsExecuting && activated && playing) {
                            // Example: enabled, running, first entry key equal to the chosen key
                            // and state Pause gives IN_PROCESS; any state not listed here keeps
                            // DEFAULT.
                            if ("BSH.Common.EnumType.OperationState.Ready".equals(operationState)) {
                                result = PlaylistEntryState.WAITING;
                            } else if ("BSH.Common.EnumType.OperationState.Run".equals(operationState) || "BSH.Common.EnumType.OperationState.ActionRequired".equals(operationState) || "BSH.Common.EnumType.OperationState.Pause".equals(operationState)) {
                                result = PlaylistEntryState.IN_PROCESS;
                            } else if ("BSH.Common.EnumType.OperationState.Aborting".equals(operationState)) {
                                result = PlaylistEntryState.ABORTING;
                            } else if ("BSH.Common.EnumType.OperationState.Finished".equals(operationState)) {
                                result = PlaylistEntryState.FINISHED;
                            }
                        }
                    }
                    return result;
                })
        );
    }

    /**
     * Emits the current program progress while this entry is the current one of the playlist,
     * 0 otherwise.
     * @return Observable of type double
     */
    public Observable<Double> getProgress() {
        // Progress arrives already scaled to 0 to 1 by the playlist view model; a value such as
        // 0.45 is passed through only for the first entry, and all others show 0.
        return observableCache.getOrCreate(STATE_PROGRESS_OBSERVABLE_KEY, () -> Observable.combineLatest(
                playlistViewModel.getProgramProgress(),
                getUpdatedEntry(),
                (progress, activeEntry) -> {
                    double resultProgress = 0;
                    if (progress != null && activeEntry != null && playlistViewModel.isCurrentEntry(activeEntry)) {
                        resultProgress = progress;
                    }
                    return resultProgress;
                })
        );
    }

    public Command getStartCommand() {
        // Delegates to the coffee maker's start command; null if that view model is no longer
        // reachable.
        return playlistViewModel.getStartCommand();
    }

    /**
     * Emits the entry right away and again whenever it gets updated.
     * @return Observable of type PlaylistEntry
     */
    private Observable<PlaylistEntry> getUpdatedEntry() {
        // Cached under one key, so name, text, icon, state and progress share a single chain on
        // the entry's update events.
        return observableCache.getOrCreate(UPDATED_OBSERVABLE_KEY, () -> entry.getUpdateSubject()
                .b()
                .g(EventArgs.create(entry, entry))
                .map(EventArgs::getValue)
        );
    }

    private String getExtraValue() {
        // Option text for the program key held in the artist field.
        return presenter.describeOptions(entry.getArtist());
    }
}
