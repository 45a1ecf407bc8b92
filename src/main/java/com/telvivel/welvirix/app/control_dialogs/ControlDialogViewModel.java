/*
 * Defines what a control dialog's view reads from its model on top of the three-button bar model:
 * a background color, icon, title and description streams, a button-enabled flag and a dismiss
 * callback.
 */
package com.telvivel.welvirix.app.control_dialogs;

import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.widgets.threebuttonbar.ThreeButtonsBarModel;

import rx.Observable;

public interface ControlDialogViewModel extends ThreeButtonsBarModel
{
    @ColorInt int getBackgroundColor2();
    @NonNull Observable<Drawable> getIcon();
    @NonNull Observable<String> getDescription();
    @NonNull Observable<String> getTitle();
    boolean isButtonEnabled();
    void onDismiss();
}
