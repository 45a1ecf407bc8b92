/*
 * Content view for the modal shown when consumable-ordering registration finishes. It inflates a
 * layout with a header, a status icon and a description, and when attached to a window it binds
 * three streams from the PairingResultView model to those views through the Registration setters.
 * The bindings use the view references that getContentView stores, so it must have run first, or
 * the setters receive null views. On attach it also calls dismissAfterDelay on the model.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.PairingResultView;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsumableOrderingRegistrationFinishedModalViewContentView extends ModalViewContentView<PairingResultView> {

    private TextView headerView;
    private TextView descriptionView;
    private ImageView statusIcon;

    public ConsumableOrderingRegistrationFinishedModalViewContentView(Context context, ResourceHelper resourceHelper, PairingResultView viewModel) {
        super(context, resourceHelper, viewModel);
    }

    @Override
    @NonNull
    protected View getContentView() {
        // The layout is inflated with a null root, and the three child views are looked up once
        // and kept for initViews to bind.
        final View view = View.inflate(getContext(), R.layout.consumable_ordering_registration_finished_modal_view_content_view, null);
        headerView = (TextView) view.findViewById(R.id.consumable_ordering_registration_finished_modal_view_content_view_header_view);
        statusIcon = (ImageView) view.findViewById(R.id.consumable_ordering_registration_finished_modal_view_content_view_registration_status_icon);
        descriptionView = (TextView) view.findViewById(R.id.consumable_ordering_registration_finished_modal_view_content_view_description_view);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bindings are made again on every attach, so a view that is attached a second time
        // subscribes again and calls dismissAfterDelay again.
        initViews();
    }

    private void initViews() {
        // With no model, nothing is bound and the views keep whatever the layout gives them.
        if (viewModel != null) {
            viewModel.dismissAfterDelay();

            // Each value is produced on a computation thread and delivered on the main thread,
            // where the setter can safely touch the view.
            subscriptions.bindScheduled(viewModel.getTitle(), RegistrationHeaderSetter.forView(headerView), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getImage(), RegistrationStatusIconSetter.forView(statusIcon), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getDescription(), RegistrationDescriptionSetter.forView(descriptionView), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }
}
