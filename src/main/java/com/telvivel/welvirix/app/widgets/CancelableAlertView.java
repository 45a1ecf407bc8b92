package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;

/**
 * x1 always calls e3(true) after the superclass. G1 clears the dismiss message only when getDialog() is
 * non-null and B0() holds.
 */
public abstract class CancelableAlertView extends BaseAlertDialogFragment
{
    @Override
    public void onDestroyView()
    {
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    public static abstract class Builder extends BaseAlertDialogFragment.BaseAlertBuilder<CancelableAlertView,CancelableAlertView.Builder>
    {
    }
}
