/*
 * Adds to ContentViewModel a TaskFilterItem list, highlight and pressable flags and click and
 * long-click ContentEvent streams as rx Observables, a text ObservableValue, and a background
 * color as a plain @ColorInt int that is not observable.
 */
package com.telvivel.welvirix.app.modules.content.viewmodels;

import androidx.annotation.ColorInt;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

public interface ContentItemViewModel extends ContentViewModel {

    List<TaskFilterItem> getItems();

    rx.Observable<Boolean> isHighlighted();

    rx.Observable<Boolean> isPressable();

    rx.Observable<ContentEvent> getClickEvents();

    rx.Observable<ContentEvent> getLongClickEvents();

    @ColorInt
    int getBackgroundColor();

    ObservableValue<String> getTextSubject();

}
