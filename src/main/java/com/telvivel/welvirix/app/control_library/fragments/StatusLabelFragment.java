/*
 * Demo screen for the StatusLabel widget: it builds a DraftStatusViewModel, binds it to the label
 * and lets three buttons change the model. The color and visibility handlers read a current value
 * by subscribing a setter action that copies emitted values into a throwaway BaseObservable. They
 * then write a new value back into the view model, and the label follows through its binding. The
 * edit text is read only when the text button is pressed.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.StatusLabel;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;
import com.telvivel.welvirix.app.widgets.viewmodel.DraftStatusViewModel;

import reactive.bindings.property.BaseObservable;

public class StatusLabelFragment extends BaseFragment {

    DarkButton submitButton;

    DarkButton changeVisibilityButton;

    DarkButton changeColorButton;

    EditText statusEditText;

    DraftStatusViewModel statusViewModel;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_widgets_status_label, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setEnabled(true);

        statusViewModel = new DraftStatusViewModel(dao, resourceHelper, getContext());
        statusViewModel.setMaxValue(resourceHelper.getColor(R.color.app_icon_yellow));
        statusViewModel.setText("DRAFT");
        statusViewModel.setMinValue(0);

        StatusLabel statusLabel = (StatusLabel) view.findViewById(
                R.id.control_library_status_reporting_label);
        statusLabel.setViewModel(statusViewModel);

        changeColorButton = (DarkButton) view.findViewById(R.id.control_library_change_color_button);
        changeColorButton.setText("change Color");
        changeColorButton.setOnClickListener(v -> changeColor());

        changeVisibilityButton = (DarkButton) view.findViewById(R.id.control_library_change_visibility_button);
        changeVisibilityButton.setText("change Visibility");
        changeVisibilityButton.setOnClickListener(v -> changeVisibility());

        submitButton = (DarkButton) view.findViewById(R.id.control_library_submit_button);
        submitButton.setText("Change Text");
        submitButton.setOnClickListener(v -> submitText());

        statusEditText = (EditText) view.findViewById(R.id.control_library_status_edit_text);
    }

    private void changeColor() {
        // the subscription copies the current color into newColor
        BaseObservable<Integer> newColor = BaseObservable.create();
        statusViewModel.getMinValueObservable().subscribe(ColorSetterAction.create(newColor));
        statusViewModel.getMinValueObservable();
        // Chooses the next max value from the copied min value: if it equals the yellow color,
        // red1 is set, and any other value sets yellow. With the initial min value of 0, the
        // comparison fails and yellow is set.
        if (newColor.get().equals(resourceHelper.getColor(R.color.app_icon_yellow))) {
            statusViewModel.setMaxValue(resourceHelper.getColor(R.color.red1));
        } else {
            statusViewModel.setMaxValue(resourceHelper.getColor(R.color.app_icon_yellow));
        }
    }

    private void changeVisibility() {
        // the subscription copies the current visibility into newVisibility
        BaseObservable<Integer> newVisibility = BaseObservable.create();
        statusViewModel.getMaxValueObservable().subscribe(VisibilitySetterAction.create(newVisibility));
        statusViewModel.getMaxValueObservable();
        // Flips the min value between View.VISIBLE (0) and View.GONE (8) depending on the copied
        // max value. Any other value, such as the color set at startup, matches neither branch and
        // leaves the min value unchanged.
        if (newVisibility.get().equals(View.VISIBLE)) {
            statusViewModel.setMinValue(View.GONE);
        } else if (newVisibility.get().equals(View.GONE)) {
            statusViewModel.setMinValue(View.VISIBLE);
        }
    }

    private void submitText() {
        // Copies whatever the edit text holds, including an empty string, into the view model's
        // text.
        statusViewModel.setText(statusEditText.getText().toString());
    }
}
