package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;

/**
 * x1 always calls e3(true) after the superclass. G1 clears the dismiss message only when z3() is
 * non-null and B0() holds.
 */
public abstract class CancelableAlertView extends BaseAlertDialogFragment
{
    @Override
    public void onDestroyView()
    {
        if (z3() != null && B0())
        {
            z3().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        e3(true);
    }

    public static abstract class Builder extends BaseAlertDialogFragment.BaseAlertBuilder<CancelableAlertView,CancelableAlertView.Builder>
    {
    }
}
