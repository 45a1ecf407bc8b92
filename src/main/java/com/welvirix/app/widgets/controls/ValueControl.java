package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import java.util.List;

import app.properties.ReadableProperty;

import rx.Observable;

/**
 * The model used to abstract a value control.
 */
public interface ValueControl extends McpDataSource {

    /**
     * Observes the styled description of the control.
     */
    Observable<Spanned> observeDescription();

    /**
     * Observes the icons of the value choices.
     *
     * @return the list of drawable observable.
     */
    public Observable<List<Drawable>> observeIcons();

    /**
     * Gets the currently selected value (or option).
     *
     * @return the value observable.
     */
    public Observable<String> getValue();

    /**
     * Observes the label of the selected value.
     *
     * @return the label string observable.
     */
    public Observable<String> observeLabel();

    /**
     * Observes the selectable choices as strings.
     */
    Observable<List<String>> observeChoices();

    /**
     * Observes the title of the value control.
     *
     * @return the title string observable.
     */
    Observable<String> observeTitle();

    /**
     * Observes the subtitle of the value control.
     *
     * @return the subtitle string observable.
     */
    public Observable<String> observeSubtitle();

    /**
     * Observes the hint text on the selected value of the value control.
     *
     * @return the hint description observable.
     */
    public Observable<String> observeHint();

    /**
     * Observes the icon of the control.
     *
     * @return the icon drawable observable.
     */
    public Observable<Drawable> observeIcon();

    Observable<Integer> observeItemCount();

    Observable<Integer> observeIndex();

    /**
     * Gets options to be displayed in a list.
     *
     * @return the list of strings observable.
     */
    public Observable<List<String>> observeOptions();

    /**
     * Selects a choice by position; setValue below selects by its string value.
     */
    void setSelectedIndex(int index);

    void setValue(String value);

    Observable<Integer> observeStep();

    /**
     * Unlike the observe methods, this returns a property, so the current option list can be read
     * directly.
     */
    ReadableProperty<List<String>> getOptionList();
}
