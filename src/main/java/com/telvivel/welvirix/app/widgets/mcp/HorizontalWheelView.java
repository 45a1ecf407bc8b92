/*
 * Declares what a horizontal wheel widget reads from its program model: a title and icon, a
 * selected index with its bounds, item names and icons, and several text streams. All of these are
 * Rx Observables except the item list, which is a ReadOnlyValue. Two setters write a chosen index
 * or text back.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import reactive.bindings.property.ReadOnlyValue;

import java.util.List;

import rx.Observable;

public interface HorizontalWheelView extends ProgramViewModel {
    Observable<String> observeTitle();

    Observable<Drawable> observeIcon();

    Observable<Integer> observeIndex();

    ReadOnlyValue<List<String>> observeItems();

    Observable<String> observeProgramName();

    Observable<String> observeSubtitle();

    Observable<Spanned> observeSpannedText();

    Observable<List<String>> observeNames();

    Observable<String> observeSecondaryText();

    Observable<String> observePrimaryText();

    Observable<List<Drawable>> observeIcons();

    Observable<Integer> observeMinIndex();

    Observable<Integer> observeMaxIndex();

    void setSelectedIndex(int index);

    void setText(String text);
}
