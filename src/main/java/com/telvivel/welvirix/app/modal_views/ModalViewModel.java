/*
 * Contract for one modal page. It merges the navigation bar and buttons bar models with page-level
 * streams for background, content, progress and active state, plus lifecycle calls such as
 * attachNavigator, onActivate, show and shutdown. AbstractModalViewModel supplies defaults for
 * most of these members.
 */
package com.telvivel.welvirix.app.modal_views;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import reactive.bindings.command.Command;


import rx.Observable;

public interface ModalViewModel extends ModalNavigationBarModel, ModalButtonsBarModel {
    @Override
    Observable<Boolean> navigationBarVisible();

    @Override
    Command leftButtonCommand();

    @Override
    @ColorRes
    int leftButtonTextColorRes();

    @Override
    Command rightButtonCommand();

    @Override
    @ColorRes
    int rightButtonTextColorRes();

    @Override
    Observable<String> leftButtonText();

    @Override
    Observable<Boolean> leftButtonVisible();

    @Override
    Observable<String> title();

    @Override
    Observable<String> rightButtonText();

    @Override
    Observable<Boolean> rightButtonVisible();

    @Override
    @ColorInt
    int buttonsBarBackgroundColor();

    @Override
    @ColorRes
    int leftActionTextColorRes();

    @Override
    @ColorInt
    int navigationBarBackgroundColor();

    Observable<String> progressLabel();

    Observable<Boolean> progressVisible();

    Observable<Boolean> isActive();

    Observable<Integer> backgroundColor();

    Observable<Boolean> contentVisible();

    boolean isFullWidth();

    void attachNavigator(ModalViewNavigator navigator);

    void shutdown();

    void onActivate();

    Observable<Boolean> buttonsBarVisible();

    void show();
}
