/*
 * Contract for a choice-list dialog: the view observes the rows and the current selection, styles
 * each row with the returned color and drawable resources, and reads isMultiSelect to choose its
 * selection mode.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.Observable;

public interface ChoiceDialogModel<T> extends ControlDialogViewModel  {

    ObservableValue<T> getSelection();

    Observable<List<ChoiceItem<T>>> getItems();

    @ColorRes
    int getItemTextColorRes();

    @DrawableRes
    int getItemBackgroundRes();

    boolean isMultiSelect();

}
