/*
 * Builds the duration dialog's body in code: a ComplexDurationPicker sized 300 by 120 dp, centred
 * horizontally and framed by a border drawable. When a model is present, the picker reports
 * changes to it as a listener and gets its maximum, minimum, step and current duration from four
 * model streams. Each stream is subscribed on the computation scheduler and delivered on the main
 * thread, where the picker may be changed.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DurationDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class ComplexDurationPickerControlDialogView extends ControlDialogView<DurationDialogViewModel> {
    /**
     * Converted with theme.toPixels, so the size follows screen density.
     */
    private static final int HEIGHT_DP = 120;
    private static final int WIDTH_DP = 300;

    public ComplexDurationPickerControlDialogView(Context context, @NonNull ResourceHelper resourceHelper, @NonNull DurationDialogViewModel model) {
        super(context, resourceHelper, model);
    }

    @NonNull
    @Override
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final ComplexDurationPicker durationPicker = new ComplexDurationPicker(getContext());
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(theme.toPixels(WIDTH_DP), theme.toPixels(HEIGHT_DP));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = theme.getDimension(R.dimen.space_s);
        layoutParams.bottomMargin = theme.getDimension(R.dimen.space_m);

        durationPicker.setLayoutParams(layoutParams);
        durationPicker.setBackground(theme.getDrawableById(R.drawable.button_border));
        if (model != null) {
            // The model must also implement DurationChangedListener, as DurationPickerViewModel
            // does; otherwise the cast throws ClassCastException.
            durationPicker.setDurationChangedListener((ComplexDurationPicker.DurationChangedListener) model);
            // getMinutes drives the maximum and getHours the minimum; in DurationPickerViewModel
            // these carry maximumDuration and minimumDuration.
            bindings.subscribeBindingOn(model.getMinutes(), durationPicker::setDurationMaximum, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(model.getHours(), durationPicker::setDurationMinimum, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(model.getSeconds(), durationPicker::setDurationIncrement, Schedulers.computation(), AndroidSchedulers.mainThread());
            // getDuration feeds the model's stored duration back into the picker, including values
            // the picker itself reported.
            bindings.subscribeBindingOn(model.getDuration(), durationPicker::setDuration, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
        return durationPicker;
    }
}
