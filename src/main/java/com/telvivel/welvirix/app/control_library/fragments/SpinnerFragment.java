/*
 * Shows a grid of activity spinners and a button that starts or stops all of them together.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;

public class SpinnerFragment extends BaseFragment2 {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_spinner_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button toggleEnabledButton = view.findViewById(R.id.control_library_toggle_enabled_button);

        final GridLayout spinnerGrid = view.findViewById(R.id.control_library_spinners);

        toggleEnabledButton.setOnClickListener(new View.OnClickListener() {
            // Starts as false, so the first click starts every spinner and the second click stops
            // them.
            boolean enabled = false;
            @Override
            public void onClick(View v) {
                enabled = !enabled;

                // The child count is read on each pass and every child is cast to ActivitySpinner,
                // so any other view type in the grid makes the cast throw.
                for (int i = 0; i < spinnerGrid.getChildCount(); i++) {
                    final ActivitySpinner activitySpinner = (ActivitySpinner) spinnerGrid.getChildAt(i);
                    activitySpinner.setSpinning(enabled);
                }
            }
        });

    }
}
