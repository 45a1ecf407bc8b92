/*
 * Declares what the coffee maker playlist screen binds to: observables for the image, texts,
 * colour, counts and flags, commands exposed as PresenceStateSource objects, and calls that add,
 * remove or test playlist entries. It extends ViewModelLifecycle.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.presence.PresenceStateSource;

import app.properties.ReadableProperty;

import com.telvivel.welvirix.app.base.ViewModelLifecycle;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface CoffeeMakerPlaylistContract extends ViewModelLifecycle {
    @NonNull
    Observable<Drawable> getMainImage();

    @Nullable
    PresenceStateSource getStartCommand();

    @NonNull
    Observable<String> getPlayButtonText();

    @NonNull
    Observable<String> getOperationState();

    /**
     * In the implementation, a null view leaves the command's action doing nothing, and the
     * boolean chooses between going to appliance control and popping the back stack.
     */
    @NonNull
    PresenceStateSource getAddBeverageCommand(@Nullable final View view, final boolean isCoffeeMachine);

    @NonNull
    Observable<String> getInfoText();

    @NonNull
    Observable<Boolean> getPlaylistActive();

    @NonNull
    Observable<List<CoffeeMakerPlaylistEntryViewModel>> getEntryViewModels();

    @NonNull
    PresenceStateSource getToggleCommand();

    /**
     * The implementation stores programKey as the entry's media type and uri as its media URL,
     * which is the command string later sent to the appliance.
     */
    void addEntry(@NonNull String title, @NonNull String programKey, @NonNull String uri);

    @Nullable
    Map<String, Object> getTrackingContext();

    @NonNull
    Observable<String> getProgramKey();

    @NonNull
    Observable<Integer> getProgramProgress();

    @NonNull
    Observable<Integer> getEntryCount();

    @NonNull
    ReadableProperty<Boolean> getDrawerOpen();

    void removeEntry(PlaylistEntry d);

    @NonNull
    PresenceStateSource createPlayCommand(@Nullable final View view, final boolean isCoffeeMachine);

    @NonNull
    Observable<Integer> getInfoTextColor();

    boolean isSelected(PlaylistEntry d);

    @NonNull
    Observable<String> getTopButtonText();

    @NonNull
    Observable<Boolean> getPlaylistSelected();
}
