package com.telvivel.welvirix.app.widgets.threebuttonbar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import reactive.bindings.command.Command;
import rx.Observable;

/**
 * What a bar of three buttons (left, middle, right) shows: its background and paddings in pixels,
 * and for each button its text, whether it is enabled, and the command a tap runs.
 */
public interface ThreeButtonsBarViewModel {
    @ColorInt
    int getBackgroundColor();

    int getHorizontalPadding();

    int getVerticalPadding();

    @NonNull
    Observable<String> getLeftButtonText();

    @NonNull
    Observable<Boolean> getLeftButtonEnabled();

    @NonNull
    Command getLeftButtonCommand();

    @NonNull
    Observable<String> getMiddleButtonText();

    @NonNull
    Observable<Boolean> getMiddleButtonEnabled();

    @NonNull
    Command getMiddleButtonCommand();

    @NonNull
    Observable<String> getRightButtonText();

    @NonNull
    Observable<Boolean> getRightButtonEnabled();

    @NonNull
    Command getRightButtonCommand();
}
