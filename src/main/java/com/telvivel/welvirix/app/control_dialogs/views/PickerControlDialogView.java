/*
 * Builds the control for a picker dialog. It creates a Picker widget in code, sizes, centers and
 * styles it from the theme, and returns it to the ControlDialogView base for placement. When a
 * view model is present, the two are wired both ways. User selections reach the model through the
 * selected-index listener. The model's option list and selected index flow into the picker through
 * the shared bindings helper.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PickerControlDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Picker;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PickerControlDialogView extends ControlDialogView<PickerControlDialogViewModel> {
    public PickerControlDialogView(
            Context context,
            @NonNull ResourceHelper resourceHelper,
            @NonNull PickerControlDialogViewModel viewModel
    ) {
        super(context, resourceHelper, viewModel);
    }

    @Override
    @NonNull
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Picker picker = new Picker(getContext());
        // The picker gets a fixed 150 by 100 size, converted to pixels by the theme, instead of
        // wrapping its content.
        FrameLayout.LayoutParams pickerLayoutParams =
                new FrameLayout.LayoutParams(theme.toPixels(150), theme.toPixels(100));
        pickerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        pickerLayoutParams.topMargin = theme.getDimension(R.dimen.space_m);
        pickerLayoutParams.bottomMargin = theme.getDimension(R.dimen.space_l);
        picker.setLayoutParams(pickerLayoutParams);
        picker.setBackground(theme.getDrawableById(R.drawable.button_border));

        if (model != null) {
            // The cast requires the view model to implement Picker.OnSelectedIndexListener;
            // otherwise building the view throws ClassCastException.
            picker.setOnSelectedIndexListener((Picker.OnSelectedIndexListener) model);

            // Each binding receives RxJava's computation scheduler and the Android main-thread
            // scheduler. The picker setters change views, which Android allows only on the main
            // thread.
            bindings.subscribeBindingOn(
                    model.getOptions(),
                    picker::setItems,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
            );
            bindings.subscribeBindingOn(
                    model.getSelectedIndex2(),
                    picker::setSelectedIndex,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
            );
        }

        return picker;
    }
}
