/*
 * Holds a control dialog view model in a fragment that is retained across configuration changes,
 * so the model outlives activity recreation.
 */
package com.telvivel.welvirix.app.control_dialogs;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.activity.BaseFragment;

public class ControlDialogViewModelFragment extends BaseFragment
{
    private ControlDialogViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment object, and with it the viewModel field, when
        // the activity is recreated, for example on rotation.
        setRetainInstance(true);
    }

    /**
     * Returns null until setViewModel has been called.
     */
    public @Nullable ControlDialogViewModel getViewModel()
    {
        return viewModel;
    }

    public void setViewModel(ControlDialogViewModel viewModel)
    {
        this.viewModel = viewModel;
    }
}
