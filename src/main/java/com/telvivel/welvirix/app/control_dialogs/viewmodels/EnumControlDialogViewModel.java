/*
 * Contract for a control dialog that offers a list of string options with an icon, subtitle and
 * current value text, where the chosen entry is kept as an integer index in a writable property.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;

import java.util.List;

import app.properties.BaseProperty;

import rx.Observable;

/**
 * Interface for control dialogs based on enum options
 */

public interface EnumControlDialogViewModel extends ControlDialogViewModel {

    @NonNull
    Observable<List<String>> getOptions();

    @NonNull
    Observable<Drawable> getIcon3();

    @NonNull
    Observable<String> getSelectedValue();

    @NonNull
    Observable<String> getSubtitle();

    @NonNull
    BaseProperty<Integer> getSelectedIndex();

}
