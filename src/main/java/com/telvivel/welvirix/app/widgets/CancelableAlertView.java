package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;

/**
 * onCreate always calls setRetainInstance(true) after the superclass. onDestroyView clears the dismiss message only when getDialog() is
 * non-null and getRetainInstance() holds.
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
