package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * An alert that keeps its instance across configuration changes, so the state its subclass holds
 * in fields (view models, listeners) stays while the dialog is recreated.
 */
public abstract class RetainedAlertViewFragment extends AlertViewFragment {

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDestroyView() {
        // A retained dialog's view would otherwise be dismissed on rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
