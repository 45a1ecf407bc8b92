/*
 * Presents one coffee maker playlist entry as name, icon, extra text, progress and state streams.
 * All of them derive from a single stream of the entry's change events, which the shared playlist
 * contract supplements with selection, activity, operation state, current program key and
 * progress. Each public stream is built once and then reused from observableCache under its own
 * key. Progress and state are non-default only for the entry the contract reports as selected.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.devsettings.DeveloperSettings;
import app.events.Event2;
import app.presence.PresenceStateSource;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDisplayProvider;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

/**
 * View logic for program progress item in Coffeemaker playlist.
 */

public class CoffeeMakerPlaylistEntryViewModel extends BaseViewModel {

  /**
   * Keys into observableCache. Each stream needs a distinct key, or two getters would return the
   * same cached stream.
   */
  private static final String updatedObservableKey = "ENTRY_UPDATED_OBSERVABLE_KEY";
  private static final String iconObservableKey = "ENTRY_ICON_OBSERVABLE_KEY";
  private static final String nameObservableKey = "ENTRY_NAME_OBSERVABLE_KEY";
  private static final String extraObservableKey = "ENTRY_EXTRA_OBSERVABLE_KEY";
  private static final String stateObservableKey = "ENTRY_STATE_OBSERVABLE_KEY";
  private static final String stateProgressObservableKey = "ENTRY_STATE_PROGRESS_OBSERVABLE_KEY";

  public enum State {
    DEFAULT, WAITING, IN_PROCESS, ABORTING, FINISHED
  }

  private final CoffeeMakerPlaylistContract programModel;
  private final PlaylistEntry entry;
  private final CommandDisplayProvider iconProvider;

  public CoffeeMakerPlaylistEntryViewModel(final DaoManager daoManager, final ResourceHelper resourceHelper, final DeveloperSettings developerSettings,
                                           Context ctx, final CoffeeMakerPlaylistContract program,
                                           final PlaylistEntry entry,
                                           final CommandDisplayProvider iconProvider) {
    super(daoManager, resourceHelper, developerSettings, ctx);
    this.iconProvider = iconProvider;
    
    // The null check runs after the super call and the iconProvider assignment. iconProvider
    // itself is not checked.
    if (entry == null || program == null) {
      throw new NullPointerException("Tried to initialize a CoffeeMakerPlaylistEntryViewModel with a null object.");
    }

    this.entry = entry;
    this.programModel = program;
  }

  private Observable<PlaylistEntry> updatedEntryObservable() {
    // Every derived stream reads entry changes through this one cached stream, so the change
    // subscription chain is built only once.
    return observableCache.cache(updatedObservableKey, this::createEntryUpdates);
  }

  private Observable<String> createExtraText(final PlaylistEntry entry) {
    // For a null entry the result is a stream that emits a single null.
    Observable<String> extraTextObservable = Observable.just(null);
    if (entry != null) {
      extraTextObservable = iconProvider.buildCommandDescription(entry.getMediaUrl(), null, null);
    }
    return extraTextObservable;
  }

  /** Emits the entry first and again whenever it is updated. */
  private Observable createEntryUpdates() {
    // startWith lets subscribers receive the current entry at once, before any change event
    // arrives. The map then unwraps the entry from each event.
    return entry.getChangeSubject()
        .getObservable()
        .startWith(Event2.of(entry, entry))
        .map(Event2::getValue);
  }

  private Integer selectedProgress(Integer status, PlaylistEntry entry) {
    // Entries that are not selected always show 0. For example, a status of 40 on an unselected
    // entry gives 0.
    return status != null && entry != null && programModel.isSelected(entry) ? status : 0;
  }

  private Observable createProgressObservable() {
    return Observable.combineLatest(programModel.getProgramProgress(), updatedEntryObservable(), this::selectedProgress);
  }

  private State computeState(Boolean isPlaylistSelected, Boolean isPlaylistActive, String operationState, PlaylistEntry entry, String currentProgramKey){
    State state = State.DEFAULT;
    // If any of these three values is null, the state stays DEFAULT. A null currentProgramKey is
    // allowed, because equals simply returns false.
    if (isPlaylistSelected != null && isPlaylistActive != null && entry != null) {
      String playlistProgramKey = entry.getMediaType();
      boolean tileIsSelected = programModel.isSelected(entry);
      // An empty or null media type never counts as the current program.
      boolean tileRepresentsCurrentProgram = !TextUtils.isEmpty(playlistProgramKey) && playlistProgramKey.equals(currentProgramKey);

      // All four flags must be true. Among the operation states, Ready becomes WAITING, and Run,
      // ActionRequired and Pause become IN_PROCESS. Aborting becomes ABORTING and Finished becomes
      // FINISHED, while any other state leaves DEFAULT.
      if(tileIsSelected && tileRepresentsCurrentProgram && isPlaylistSelected && isPlaylistActive) {
        if ("BSH.Common.EnumType.OperationState.Ready".equals(operationState)) {
          state = State.WAITING;
        } else if ("BSH.Common.EnumType.OperationState.Run".equals(operationState)
               || "BSH.Common.EnumType.OperationState.ActionRequired".equals(operationState)
                || "BSH.Common.EnumType.OperationState.Pause".equals(operationState)) {
          state = State.IN_PROCESS;
        } else if ("BSH.Common.EnumType.OperationState.Aborting".equals(operationState)) {
          state = State.ABORTING;
        } else if ("BSH.Common.EnumType.OperationState.Finished".equals(operationState)) {
          state = State.FINISHED;
        }
      }
    }
    return state;
  }

  private Observable createStateObservable() {
    // The source order must match the parameter order of computeState.
    return Observable.combineLatest(
        programModel.getPlaylistSelected(),
        programModel.getPlaylistActive(),
        programModel.getOperationState(),
        updatedEntryObservable(),
        programModel.getProgramKey(),
        this::computeState);
  }

  private Observable<Drawable> iconFor(final PlaylistEntry entry) {
    Observable iconObservable = Observable.just(null);

    if (entry != null) {
      iconObservable = iconProvider.getCommandIcon(entry.getMediaUrl());
    }

    return iconObservable;
  }

  private Observable createIconObservable() {
    // switchOnNext drops the icon stream of the previous entry version once the entry updates. A
    // late icon for stale data therefore never reaches subscribers.
    return Observable.switchOnNext(updatedEntryObservable().map(this::iconFor));
  }

  private Observable createExtraObservable() {
    // switchOnNext is used the same way as for the icon, so only the latest entry's command
    // description is emitted.
    return Observable.switchOnNext(updatedEntryObservable().map(this::createExtraText));
  }

  private Observable createNameObservable() {
    return updatedEntryObservable().map(PlaylistEntry::getTitle);
  }

  public Observable<Integer> getProgressObservable() {
    return observableCache.cache(stateProgressObservableKey, this::createProgressObservable);
  }

  public Observable<State> getStateObservable() {
    return observableCache.cache(stateObservableKey, this::createStateObservable);
  }

  public Observable<Drawable> getIconObservable() {
    return observableCache.cache(iconObservableKey, this::createIconObservable);
  }

  public Observable<String> getExtraObservable() {
    return observableCache.cache(extraObservableKey, this::createExtraObservable);
  }

  public PlaylistEntry getEntry() {
    return entry;
  }
  public Observable<String> getNameObservable() {
    return observableCache.cache(nameObservableKey, this::createNameObservable);
  }

  public PresenceStateSource getStartCommand() {
    // Delegates to the playlist contract, so all entries of one playlist share the same start
    // command.
    return programModel.getStartCommand();
  }
}
