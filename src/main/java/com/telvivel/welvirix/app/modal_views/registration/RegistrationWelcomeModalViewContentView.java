/*
 * Supplies the body of the registration welcome modal by inflating a fixed layout, while the base
 * ModalViewContentView receives the context, resource helper and WelcomeStepContract view model
 * unchanged.
 */
package com.telvivel.welvirix.app.modal_views.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.registration.flow.WelcomeStepContract;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes extra arguments,
 * so this view cannot be built from XML.
 */
@SuppressLint("ViewConstructor")
public class RegistrationWelcomeModalViewContentView extends ModalViewContentView<WelcomeStepContract> {

    public RegistrationWelcomeModalViewContentView(final Context context, final ResourceHelper resourceHelper, final WelcomeStepContract viewModel) {

        super(context, resourceHelper, viewModel);
    }

    @Override
    protected @NonNull
    View getContentView() {
        // With a null parent the inflated view is returned unattached, and its root layout
        // parameters are not resolved against any parent.
        return LayoutInflater.from(getContext()).inflate(R.layout.registration_welcome_view, null);
    }
}
