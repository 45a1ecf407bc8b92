/*
 * Model for a named group of item rows. It has a subtitle, a styled description, an enabled
 * stream, option labels and a writable label value, and it gives its rows both as a list and as a
 * stream.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.text.Spanned;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.Observable;

public interface PickerGroupItem extends ProgramViewModel {

    String getName();

    Observable<Spanned> observeDescription();

    String getSubtitle();

    List<McpItem<? extends ProgramViewModel>> getItems();

    Observable<List<SpannedItem>> observeItems();

    Observable<Boolean> observeEnabled();

    Observable<List<String>> observeOptions();

    ObservableValue<String> getLabelSubject();
}
