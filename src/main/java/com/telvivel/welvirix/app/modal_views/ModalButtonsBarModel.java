package com.telvivel.welvirix.app.modal_views;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import reactive.bindings.command.Command;

import rx.Observable;

/**
 * The buttons bar side of a modal page (ModalViewModel): its background, the text colours of its
 * actions, and what the left, primary and right actions do when a page gives nothing of its own.
 * Written from the members that ModalViewModel and AbstractModalViewModel override.
 */
public interface ModalButtonsBarModel {
    @ColorInt
    int buttonsBarBackgroundColor();

    @ColorRes
    int leftActionTextColorRes();

    @ColorRes
    int rightActionTextColorRes();

    /**
     * 0 when the primary action shows text only.
     */
    int getPrimaryActionIcon();

    @NonNull
    Command getLeftActionFallback();

    @NonNull
    Observable<String> getPrimaryTextFallback();

    @NonNull
    Observable<Boolean> isPrimaryVisibleFallback();

    /**
     * A command that does nothing, for actions a page leaves out.
     */
    @NonNull
    Command getNoopAction();

    @NonNull
    Command getRightActionFallback();
}
