/*
 * Builds the body of a modal that shows a step process, its title, an action button, an error
 * panel, a success area and an extra image with text, and keeps these in step with a
 * StepProcessModalViewModel. getContentView inflates the layout and caches the child views in
 * fields, and onAttachedToWindow binds those fields, so the layout must be inflated before the
 * view is attached. Each stream is computed on the computation scheduler and applied on the
 * Android main thread. The action button's click binding is replaced each time the action stream
 * emits, and the current binding is kept in a holder made for that attach.
 */
package com.telvivel.welvirix.app.modal_views.generic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.generic.viewmodels.StepProcessModalViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;
import com.telvivel.welvirix.app.widgets.StepProcess;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel;

import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The only constructor takes a view model, not the standard (Context, AttributeSet) pair, so the
 * lint check for view constructors is silenced and this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class StepProcessModalViewContentView extends ModalViewContentView<StepProcessModalViewModel> {

    /**
     * The child views below are looked up in getContentView and stay null until it has run.
     */
    private ErrorSolutionView errorSolutionView;
    private StepProcess stepProcess;
    private TextView titleLabel;
    private TransparentButton actionButton;
    private LinearLayout successContainer;
    private ImageView additionalImage;
    private TextView additionalText;

    public StepProcessModalViewContentView(Context context, ResourceHelper resourceHelper, StepProcessModalViewModel viewModel) {
        super(context, resourceHelper, viewModel);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space; a null emission
     * would throw when unboxed.
     */
    private void setActionButtonVisible(Boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setErrorVisible(Boolean visible) {
        errorSolutionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only fills the error panel with details mapped by the view model; whether the panel is shown
     * is driven separately by setErrorVisible.
     */
    private void showError(com.telvivel.welvirix.app.services.error.Error error) {
        ItemDetailsViewModel model = viewModel.toErrorViewModel(error);
        errorSolutionView.setViewModel(model);
    }

    private void setSuccessVisible(Boolean success) {
        successContainer.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    // Drops the binding of the previous action before binding the new one to the button.
    private void bindAction(BaseProperty<Subscription> actionSubscription, PresenceStateSource newAction) {
        // The holder starts empty, so the first emission finds nothing to unsubscribe; later
        // emissions drop the old click binding so only one action is ever bound to the button.
        Subscription previousSubscription = actionSubscription.get();
        if (previousSubscription != null) {
            previousSubscription.unsubscribe();
        }

        // A null action leaves the button unbound and clears the holder, so the next emission has
        // no stale binding to drop.
        if (newAction != null) {
            Subscription subscription = subscriptions.bindClickEnabled(newAction, actionButton);
            actionSubscription.set(subscription);
        } else {
            actionSubscription.set(null);
        }
    }

    @NonNull
    @Override
    protected View getContentView() {
        // Inflated without a parent, and each child is cast to the type the bindings expect; a
        // layout id that points at another view type fails here with a ClassCastException.
        View contentView = View.inflate(getContext(), R.layout.stepprocess_modal_view_content_view, null);
        stepProcess = (StepProcess) contentView.findViewById(R.id.step_process_modal_view_step_process);
        errorSolutionView = (ErrorSolutionView) contentView.findViewById(R.id.step_process_modal_view_error_solution_view);
        titleLabel = (TextView) contentView.findViewById(R.id.step_process_modal_view_title_label);
        actionButton = (TransparentButton) contentView.findViewById(R.id.step_process_modal_view_action_button);
        successContainer = (LinearLayout) contentView.findViewById(R.id.step_process_modal_view_success_container);
        additionalImage = (ImageView) contentView.findViewById(R.id.step_process_modal_view_additional_image);
        additionalText = (TextView) contentView.findViewById(R.id.step_process_modal_view_additional_text);
        return contentView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With no view model, nothing is bound and the views keep their layout defaults.
        if (viewModel != null) {
            subscriptions.subscribeBindingOn(viewModel.observeTitle(), titleLabel::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The process widget receives the runner's view model once per attach through its
            // property, not through a subscription.
            stepProcess.viewModelObservable.set(viewModel.getProcessViewModel());
            subscriptions.subscribeBindingOn(viewModel.observeActionVisible(), this::setActionButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeErrorVisible(), this::setErrorVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            // Errors come from the process view model, not from the modal view model, and are
            // mapped back through the modal view model for display.
            subscriptions.subscribeBindingOn(viewModel.getProcessViewModel().getError(), this::showError, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeActionText(), actionButton::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeSuccessful(), this::setSuccessVisible, Schedulers.computation(), AndroidSchedulers.mainThread());

            // The extra image and text are read once per attach, so later changes show only after
            // the view is attached again.
            additionalImage.setImageDrawable(viewModel.getAdditionalImage());
            additionalText.setText(viewModel.getAdditionalText());

            // A fresh holder per attach, captured by the lambda below, so successive action
            // emissions in this attach replace one another's click binding.
            final BaseProperty<Subscription> actionSubscription = new ValueProperty<>();
            subscriptions.subscribeBindingOn(viewModel.observeAction(), v -> bindAction(actionSubscription, v), Schedulers.computation(), AndroidSchedulers.mainThread());
        }

    }

}
