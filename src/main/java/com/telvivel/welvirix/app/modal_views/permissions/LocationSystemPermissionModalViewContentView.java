/*
 * Shows the location permission prompt inside a modal. It inflates a headline, a description and a
 * request button, then, while attached to a window, binds them to the view model's text streams
 * and request command. Bindings are made in onAttachedToWindow and all dropped in
 * onDetachedFromWindow, so each attach and detach pair opens and closes one set of subscriptions.
 */
package com.telvivel.welvirix.app.modal_views.permissions;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import bindings.Binder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class LocationSystemPermissionModalViewContentView
        extends ModalViewContentView<LocationSystemPermissionViewModel> {

    // Bindings that only live while the view is attached to a window
    private final Binder viewBindings = new Binder();

    private TextView headlineView;
    private TextView descriptionView;
    private DarkButton requestButton;

    public LocationSystemPermissionModalViewContentView(Context context,
                                                        ResourceHelper resources,
                                                        LocationSystemPermissionViewModel viewModel) {
        super(context, resources, viewModel);
    }

    /**
     * Inflates without a parent and keeps the three child views in fields; the bindings set up on
     * attach write into these fields, so they have to be filled first.
     */
    @Override
    protected @NonNull View getContentView() {
        View view = inflate(getContext(), R.layout.widgets_location_system_permission_view, null);

        headlineView = view.findViewById(R.id.location_system_permission_view_headline);
        descriptionView = view.findViewById(R.id.location_system_permission_view_description);
        requestButton = view.findViewById(R.id.location_system_permission_view_button_request);

        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With no view model nothing is bound, so the texts keep their layout values and the
        // button gets no command.
        if (viewModel != null) {
            // setText must run on the Android main thread, which is why the main-thread scheduler
            // is passed along with the computation one for each text.
            viewBindings.bindScheduled(viewModel.headlineText(), (Action1<String>) text -> headlineView.setText(text),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            viewBindings.bindScheduled(viewModel.descriptionText(), (Action1<String>) text -> descriptionView.setText(text),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            viewBindings.bindScheduled(viewModel.requestButtonText(), (Action1<String>) text -> requestButton.setText(text),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            viewBindings.bindButton(viewModel.requestPermissionAction(), requestButton);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops every binding made on attach; a later re-attach binds again, so subscriptions do
        // not pile up across attach cycles.
        viewBindings.unsubscribeAll();
    }
}
