package com.telvivel.welvirix.app.modal_views;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import reactive.bindings.command.Command;

import rx.Observable;

/**
 * The navigation bar side of a modal page (ModalViewModel): whether the bar shows, its title, its
 * left and right buttons with their commands, texts, colours and icons. Written from the members
 * that ModalViewModel and AbstractModalViewModel override.
 */
public interface ModalNavigationBarModel {
    Observable<Boolean> navigationBarVisible();

    Observable<String> title();

    @ColorInt
    int navigationBarBackgroundColor();

    Command leftButtonCommand();

    Observable<String> leftButtonText();

    Observable<Boolean> leftButtonVisible();

    @ColorRes
    int leftButtonTextColorRes();

    Command rightButtonCommand();

    Observable<String> rightButtonText();

    Observable<Boolean> rightButtonVisible();

    @ColorRes
    int rightButtonTextColorRes();

    /**
     * 0 when the left button shows text only.
     */
    int getLeftActionIcon();

    /**
     * 0 when the right button shows text only.
     */
    int getRightActionIcon();
}
