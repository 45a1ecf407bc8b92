package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import java.util.List;

import reactive.bindings.property.ReadOnlyValue;
import rx.Observable;

/**
 * What an item of a program's option list offers its views to bind: the values it can take, the
 * one that is set, and their titles and icons. The values are the property's valid members, in
 * their order; an index is a position in that list. Such an item is a program view model too.
 */
public interface ItemBindings extends ProgramViewModel {
    /** Position of the current value among the valid values, -1 while it is not one of them. */
    Observable<Integer> getCurrentValueIndex();

    Observable<Drawable> getCurrentIcon();

    Observable<String> getCurrentValueTitle();

    Observable<String> getCurrentValueDescription();

    /** Title and description of the current value, formatted for display. */
    Observable<Spanned> getCurrentValueInfo();

    /** Sets the value at that position of the valid values; other positions are ignored. */
    void selectValueAt(int position);

    Observable<List<String>> getLocalizedValidValues();

    Observable<String> getFirstLocalizedValue();

    Observable<String> getLastLocalizedValue();

    Observable<List<Drawable>> getValidValueIcons();

    /** Position of the default value among the valid values, -1 when there is none. */
    Observable<Integer> getDefaultValueIndex();

    Observable<Integer> getValidValueCount();

    ReadOnlyValue<List<String>> getValidValues();
}
