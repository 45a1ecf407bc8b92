/*
 * Describes a control dialog that offers a list of ListItem<T> options and exposes the selection
 * as a writable property. It also reports resource ids for the title and description, whether
 * several options may be selected, and whether confirming is currently allowed.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;

import app.properties.BaseProperty;

import java.util.List;

import rx.Observable;

public interface OptionControlDialogViewModel<T> extends ControlDialogViewModel {
    Observable<List<ListItem<T>>> observeOptions();

    BaseProperty<T> getSelectedOption();

    @androidx.annotation.DrawableRes
    int getTitleResId();

    @androidx.annotation.ColorRes
    int getDescriptionResId();

    boolean isMultiSelect();

    Observable<Boolean> observeConfirmEnabled();
}
