/*
 * Contract for a list row: title, description, icon, circle colour and progress streams, a list of
 * IconButtonViewModel tool buttons, and Action0 click handlers for the row and its context menu.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public interface ListControlItemViewModel {

    Action0 getContextMenuClickAction();

    /**
     * The row's button visibility is written here and read back through getButtonShowedState, as
     * GONE or RIGHT_VISIBLE.
     */
    void setButtonShowedState(ButtonsState state);

    Observable<String> getTitle();

    Observable<String> getDescription();

    Observable<Drawable> getIcon();

    List<IconButtonViewModel> getToolButtons();

    ButtonsState getButtonShowedState();

    Observable<Integer> getCircleColor();

    Observable<ProgressViewState> getProgressState();

    Observable<Boolean> isProgressViewIndeterminateModeActive();

    String getItemId();

    Action0 getItemClickAction();

    enum ButtonsState {
        GONE,
        RIGHT_VISIBLE;
    }
}
