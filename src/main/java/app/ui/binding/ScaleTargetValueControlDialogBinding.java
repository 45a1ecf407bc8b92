/*
 * Binds a dialog layout whose root is a LinearLayout holding a SliderView and a SwitchView. The
 * one-argument inflate defers to the three-argument form with no parent. That form inflates
 * detached, optionally adds the root to parent, and binds it. bind requires both children and a
 * LinearLayout root, and fails otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderView;
import com.telvivel.welvirix.app.ui2019.widgets.controlswitch.SwitchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScaleTargetValueControlDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SliderView sliderView;

    @NonNull
    public final SwitchView switchView;

    private ScaleTargetValueControlDialogBinding(@NonNull LinearLayout rootView,
            @NonNull SliderView sliderView,
            @NonNull SwitchView switchView) {
        this.rootView = rootView;
        this.sliderView = sliderView;
        this.switchView = switchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScaleTargetValueControlDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScaleTargetValueControlDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the addView below is the only
        // attach, while a given parent still supplies layout parameters; attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.scale_target_value_control_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScaleTargetValueControlDialogBinding bind(@NonNull View rootView) {
        // The first missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.sliderView;
            SliderView sliderView = ViewBindings.findChildViewById(rootView, id);
            if (sliderView == null) {
                break missingId;
            }

            id = R.id.switchView;
            SwitchView switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            // A root of any class other than LinearLayout throws ClassCastException here.
            return new ScaleTargetValueControlDialogBinding((LinearLayout) rootView, sliderView,
                    switchView);
        }
        // If sliderView is absent, switchView is never searched and the message names sliderView's
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
