/*
 * Declares the contract for an integer numeric control that also carries program data. It covers
 * energy-price setting and chart states, duration and time streams, and many text and flag
 * streams. It also has setters and getters for active, locked and visible state, plus refresh and
 * update hooks.
 */
package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

import settings.EnergyPriceSettingViewState;

import app.chart.EnergyPriceViewState;

public interface ProgramOptionsViewModel extends McpNumericViewModel<Integer> {

    @NotNull
    Observable<EnergyPriceSettingViewState> observeProgram();

    @NotNull
    Observable<EnergyPriceViewState> observeImage();

    Observable<Integer> getDuration();

    Observable<Calendar> observeTime();

    String getUnit();

    Observable<String> observeDescription();

    @NotNull
    Observable<Boolean> observeAvailable();

    Observable<String> observeLabel();

    Observable<String> observeValue();

    Observable<Boolean> observeEditable();

    String getText();

    Observable<Boolean> observeEnabled();

    Observable<Boolean> observeChecked();

    Observable<String> observeTitle();

    Observable<String> observeSubtitle();

    Observable<Drawable> observeIconDrawable();

    Observable<Drawable> observeBackground();

    void refresh();

    void setActive(boolean active);

    boolean isActive();

    void setLocked(boolean locked);

    boolean isLocked();

    void setVisible(boolean visible);

    Observable<String> observeError();

    Observable<String> observeHint();

    Observable<String> observeName();

    boolean isDurationSet();

    void update();

}
