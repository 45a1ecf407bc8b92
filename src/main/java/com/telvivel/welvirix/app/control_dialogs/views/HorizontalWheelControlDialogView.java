/*
 * Builds the body of an enum-choice dialog from a layout holding a horizontal wheel, two labels
 * and an image. The wheel's options come from the model, and its selected index is bound two-way
 * to the model's, so scrolling updates the model and model changes move the wheel. Label and icon
 * streams are subscribed on the computation scheduler and applied on the main thread. Without a
 * model, only the bare inflated layout is returned.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumControlDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.HorizontalWheel;

import bindings.BindingMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class HorizontalWheelControlDialogView extends ControlDialogView<EnumControlDialogViewModel> {
    public HorizontalWheelControlDialogView(Context context, @NonNull ResourceHelper resourceHelper, @NonNull EnumControlDialogViewModel model) {
        super(context, resourceHelper, model);
    }

    @NonNull
    @Override
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View control = inflater.inflate(R.layout.horizontal_wheel_control_dialog_view, parent, false);
        if (model != null) {
            final HorizontalWheel wheel = control.findViewById(R.id.horizontal_wheel_dialog_wheel);
            final TextView minLabel = control.findViewById(R.id.horizontal_wheel_dialog_min_label);
            final TextView maxLabel = control.findViewById(R.id.horizontal_wheel_dialog_max_label);
            final ImageView image = control.findViewById(R.id.horizontal_wheel_dialog_image);
            // Options are written into the wheel's values property through the same
            // background-then-main-thread path as the labels.
            bindings.subscribeBindingOn(model.getOptions(), wheel.values::set, Schedulers.computation(), AndroidSchedulers.mainThread());
            // TWO_WAY keeps wheel.selectedIndex and the model's index in step in both directions.
            bindings.bindTwoWay(model.getSelectedIndex(), wheel.selectedIndex, BindingMode.TWO_WAY);
            // maxLabel shows the subtitle, while minLabel shows the selected value.
            bindings.subscribeBindingOn(model.getSubtitle(), maxLabel::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(model.getSelectedValue(), minLabel::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(model.getIcon3(), image::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
        return control;
    }
}
