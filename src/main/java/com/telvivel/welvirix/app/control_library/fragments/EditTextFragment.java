/*
 * Builds a demo screen of NewEditText fields in their default, placeholder, error and password
 * setups, plus two LightButtons that flip state on them. The valid and enabled flags hold the
 * current state between clicks. Each click handler negates its flag and pushes the new value to
 * the widgets, so the flags must stay in step with what the widgets show.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.widgets.NewEditText;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;

public class EditTextFragment extends BaseFragment {
    private NewEditText defaultEditText;
    private NewEditText placeholderEditText;
    private NewEditText errorEditText;
    private LightButton errorButton;
    /**
     * Starts false, so the error field first appears invalid with its error text. The first click
     * on errorButton passes true.
     */
    private boolean valid = false;
    private NewEditText passwordEditText;
    private LightButton enabledButton;
    /**
     * Starts true to match the fields' initial state. One click disables all four fields together,
     * and the next click enables them again.
     */
    private boolean enabled = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.control_library_edit_text, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each lookup casts its result to the widget type. The layout inflated in onCreateView
        // must therefore contain these ids with matching widget classes, or the cast or the later
        // setter calls fail.
        defaultEditText = (NewEditText) view.findViewById(R.id.control_library_new_edit_text_default);

        placeholderEditText = (NewEditText) view.findViewById(R.id.control_library_new_edit_text_placeholder);
        placeholderEditText.setPlaceholder("placeholder");

        errorEditText = (NewEditText) view.findViewById(R.id.control_library_new_edit_text_error);
        errorEditText.setValid(valid);
        errorEditText.setErrorText("Error Description");

        errorButton = (LightButton) view.findViewById(R.id.control_library_error_state_button);
        errorButton.setOnClickListener(v -> {
            valid = !valid;
            errorEditText.setValid(valid);
        });

        passwordEditText = (NewEditText) view.findViewById(R.id.control_library_new_edit_text_password);
        passwordEditText.setPlaceholder("password");

        enabledButton = (LightButton) view.findViewById(R.id.control_library_enabled_state_button);
        enabledButton.setOnClickListener(v -> {
            enabled = !enabled;
            defaultEditText.setEnabled(enabled);
            placeholderEditText.setEnabled(enabled);
            errorEditText.setEnabled(enabled);
            passwordEditText.setEnabled(enabled);
        });
    }
}
