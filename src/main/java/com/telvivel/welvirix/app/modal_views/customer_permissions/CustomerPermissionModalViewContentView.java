/*
 * Renders a customer permission modal with a title, a summary, collapsible details text,
 * checkboxes for marketing permission, data collection and newsletter, and activate and decline
 * buttons. On attach it binds view model streams to the widgets, computing on a background
 * scheduler and applying on the main thread, and wires clicks back to the view model's toggles and
 * setters. On detach it drops those bindings. The IMPROVED_NATIVE_MARKETING_OPT_IN feature toggle
 * chooses between two layouts for the marketing permission, checkbox-driven or button-driven.
 * Showing and hiding the details is animated, except the first run after attach, which is instant.
 */
package com.telvivel.welvirix.app.modal_views.customer_permissions;

import app.toggles.FeatureToggleChecker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import permissions.PermissionsView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import resolver.StringResolver;

@SuppressLint("ViewConstructor")
public class CustomerPermissionModalViewContentView extends ModalViewContentView<PermissionsView> {
    /**
     * Checked on each attach to choose which opt-in layout gets bound; see onAttachedToWindow.
     */
    private final FeatureToggleChecker featureToggles;

    private TextView titleView;
    private TextButton detailsButton;
    private TextView detailsText;
    private TextView infoText;
    private CheckBox permissionCheckbox;
    private CheckBox dataCollectionCheckbox;
    private CheckBox marketingCheckbox;
    private ScrollView scrollContainer;
    /**
     * Duration of the next details animation: 0 at attach so the first run is instant, then the
     * system long animation time after each run.
     */
    private int animationDuration;
    private AppCompatButton activateButton;
    private AppCompatButton declineButton;
    /**
     * The running details animation, kept so that a new run can cancel it first.
     */
    private AnimatorSet detailsAnimator;

    public CustomerPermissionModalViewContentView(Context context, ResourceHelper r, PermissionsView viewModel, FeatureToggleChecker featureToggles) {
        super(context, r, viewModel);

        this.featureToggles = featureToggles;
    }

    /**
     * Resolved against this view's context so that resource-backed values turn into text.
     */
    private void setTitle(final StringAppValue titleLabel) {
        final String title = titleLabel.extract(getContext());
        titleView.setText(title);
    }

    /**
     * Null counts as false and hides the button.
     */
    private void setDetailsButtonVisibility(final Boolean titleNotEmpty) {
        detailsButton.setVisibility(Boolean.TRUE.equals(titleNotEmpty) ? VISIBLE : GONE);
    }

    private void onDetailsClicked(View v) {
        viewModel.toggleDetails();
    }

    private void setMarketingText(final Boolean detailsVisible) {
        // Labels the details button with the hide title while the details are shown and with the
        // show title otherwise.
        final String text = Boolean.TRUE.equals(detailsVisible) ? viewModel.getHideDetailsButtonTitle().extract(getContext()) : viewModel.getShowDetailsButtonTitle().extract(getContext());
        detailsButton.setText(text);
    }

    /**
     * Fades the details text in or out while scrolling the container; any run still in progress is
     * cancelled first, so two runs do not drive alpha and scroll at the same time.
     */
    private void animateDetails(final boolean detailsVisible) {
        AnimatorSet animatorSet;

        if (detailsAnimator != null) {
            detailsAnimator.cancel();
        }

        if (detailsVisible) {
            animatorSet = new AnimatorSet();
            // initialize start state
            detailsText.setVisibility(VISIBLE);
            // The text is made visible at zero alpha so the fade starts from fully transparent.
            detailsText.setAlpha(0f);

            // animate it in
            ObjectAnimator scroll = ObjectAnimator.ofInt(scrollContainer, "scrollY", detailsButton.getTop());
            // Together with the scroll to the details button's top, this brings the button and the
            // text after it into view while the text fades in.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(detailsText, "alpha", 1f);

            animatorSet.setDuration(animationDuration);
            animatorSet.playTogether(scroll, alpha);
            animatorSet.start();
        } else {
            animatorSet = new AnimatorSet();

            // Scrolls so the button's bottom sits at the container's bottom edge, clamped at zero:
            // a bottom of 900 in a 600-high container gives 300, and a bottom of 400 gives 0.
            ObjectAnimator scroll = ObjectAnimator.ofInt(scrollContainer, "scrollY", Math.max(detailsButton.getBottom() - scrollContainer.getHeight(), 0));
            ObjectAnimator alpha = ObjectAnimator.ofFloat(detailsText, "alpha", 0f);

            animatorSet.setDuration(animationDuration);

            // The text goes GONE only when the fade ends normally; AnimatorSet.cancel also calls
            // onAnimationEnd, so without the flag a show started mid-fade would have its text
            // hidden.
            animatorSet.addListener(new Animator.AnimatorListener() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(final Animator animation) {

                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    if (!cancelled) {
                        detailsText.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {

                }
            });

            animatorSet.playTogether(scroll, alpha);
            animatorSet.start();
        }

        detailsAnimator = animatorSet;

        // Set after the run starts, so only the first run after attach uses the zero duration.
        animationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
    }

    private void onPermissionClicked(View v) {
        viewModel.toggleMarketingPermission();
    }

    /**
     * Decline and activate set the permission explicitly, while the permission checkbox toggles
     * it.
     */
    private void onDeclineClicked(View v) {
        viewModel.setMarketingPermission(false);
    }

    private void onActivateClicked(View v) {
        viewModel.setMarketingPermission(true);
    }

    private void onDataCollectionClicked(View v) {
        viewModel.toggleDataCollection();
    }

    private void onMarketingClicked(View v) {
        viewModel.toggleMarketingNewsletter();
    }

    private void setTitleViewText(final String info) {
        infoText.setText(info);
    }

    private void setDetailsText(final String details) {
        detailsText.setText(details);
    }

    private void setPermissionChecked(final Boolean permission) {
        permissionCheckbox.setChecked(permission);
    }

    private void setPermissionVisible(final Boolean visible) {
        permissionCheckbox.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }

    /**
     * Ignores its argument and always hides the checkbox.
     */
    private void hidePermissionCheckbox(final Boolean visible) {
        permissionCheckbox.setVisibility(GONE);
    }

    /**
     * Shown only when both the emitted flag and the current marketing permission visibility are
     * true; both are unboxed, so neither may be null.
     */
    private void updateActivateVisibility(final Boolean visible) {
        activateButton.setVisibility(visible && viewModel.getMarketingPermissionVisible().get() ? VISIBLE : GONE);
    }

    private void updateDeclineVisibility(final Boolean visible) {
        declineButton.setVisibility(visible && viewModel.getMarketingPermissionVisible().get() ? VISIBLE : GONE);
    }

    private void setActivateVisible(final Boolean visible) {
        activateButton.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }

    private void setActivateText(final StringAppValue text) {
        // Resolved through StringResolver, unlike setTitle, which calls extract.
        final String string = StringResolver.resolve(getContext(), text);
        activateButton.setText(string);
    }

    /**
     * Binds the activate button again on each emission unless the permission is visible with the
     * improved opt-in toggle on; with the toggle off, every emission binds it.
     */
    private void updateMarketingState(final Boolean visible) {
        if (!(visible && featureToggles.isEnabled(FeatureToggle.IMPROVED_NATIVE_MARKETING_OPT_IN))) {
            bindViewModel();
        }
    }

    private void setDataChecked(final Boolean dataCollection) {
        dataCollectionCheckbox.setChecked(dataCollection);
    }

    private void setDataVisibility(final Boolean visible) {
        dataCollectionCheckbox.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }

    private void setMarketingChecked(final Boolean marketingNewsletter) {
        marketingCheckbox.setChecked(marketingNewsletter);
    }

    private void setMarketingEnabled(final Boolean dataCollectionEnable) {
        marketingCheckbox.setEnabled(dataCollectionEnable);
    }

    private void setMarketingVisibility(final Boolean visible) {
        marketingCheckbox.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }

    // Binds the activate button's visibility, text and action
    private void bindViewModel() {
        // Here the visibility follows the permission flag alone, unlike updateActivateVisibility,
        // which also needs the emitted flag.
        subscriptions.subscribeBindingOn(viewModel.getMarketingPermissionVisible().observe(), this::setActivateVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getLeftButtonText(), this::setActivateText, Schedulers.computation(), AndroidSchedulers.mainThread());
        // Click handling and enabled state come from the view model's right action.
        subscriptions.bindClickEnabled(viewModel.getRightAction(), activateButton);
    }

    private void setPermissionVisibility(final Boolean visible) {
        permissionCheckbox.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }

    /**
     * Ignores its argument, so in the toggle-off layout the decline button stays hidden.
     */
    private void hideDeclineButton(Boolean marketingPermission) {
        declineButton.setVisibility(GONE);
    }


    @NonNull
    @Override
    protected View getContentView() {
        final View root = View.inflate(getContext(), R.layout.customer_permission_modal_view_content_view, null);

        titleView = root.findViewById(R.id.registration_step_title);
        detailsButton = root.findViewById(R.id.registration_marketing_info_detail_button);
        // The button is shown by default until observeTitleNotEmpty emits.
        detailsButton.setVisibility(VISIBLE);

        detailsText = root.findViewById(R.id.register_marketing_details_text);
        infoText = root.findViewById(R.id.registration_marketing_info_text);
        permissionCheckbox = root.findViewById(R.id.registration_permission_checkbox);
        dataCollectionCheckbox = root.findViewById(R.id.registration_data_collection_checkbox);
        marketingCheckbox = root.findViewById(R.id.registration_marketing_checkbox);
        activateButton = root.findViewById(R.id.activate_Marketing_Button);
        declineButton = root.findViewById(R.id.decline_Marketing_Button);
        scrollContainer = root.findViewById(R.id.registration_marketing_container);

        return root;
    }

    /**
     * Every binding here is dropped in onDetachedFromWindow, so each attach binds from scratch.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // this is an empty animation to initially display details
        animationDuration = 0;

        // With no view model, nothing is bound and no click listeners are set, which leaves the
        // inflated defaults in place.
        if (viewModel != null) {
            subscriptions.subscribeBindingOn(viewModel.getMainTitleLabel(), this::setTitle, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeTitleNotEmpty(), this::setDetailsButtonVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeDetailsVisible(), this::setMarketingText, Schedulers.computation(), AndroidSchedulers.mainThread());
            // distinctUntilChanged keeps repeated values from restarting the details animation.
            subscriptions.subscribeBindingOn(viewModel.observeSubtitleVisible().distinctUntilChanged(), this::animateDetails, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeSummaryText(), this::setTitleViewText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeTitle(), this::setDetailsText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.getMarketingPermission().observe(), this::setPermissionChecked, Schedulers.computation(), AndroidSchedulers.mainThread());

            // With the toggle on, the checkbox follows the permission flag, and the activate and
            // decline buttons also need it visible. With the toggle off, the checkbox follows the
            // flag and the decline button stays hidden.
            if (featureToggles.isEnabled(FeatureToggle.IMPROVED_NATIVE_MARKETING_OPT_IN)) {
                subscriptions.subscribeBindingOn(viewModel.observeMarketingPermissionVisible(), this::setPermissionVisible, Schedulers.computation(), AndroidSchedulers.mainThread());

                // Checked once at attach: if the permission is already visible, an extra binding
                // hides the checkbox on every emission, whatever its value.
                if (Boolean.TRUE.equals(viewModel.getMarketingPermissionVisible().get())) {
                    subscriptions.subscribeBindingOn(viewModel.observeMarketingPermissionVisible(), this::hidePermissionCheckbox, Schedulers.computation(), AndroidSchedulers.mainThread());
                }

                subscriptions.subscribeBindingOn(viewModel.observeMarketingPermissionVisible(), this::updateActivateVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
                subscriptions.subscribeBindingOn(viewModel.observeMarketingPermissionVisible(), this::updateDeclineVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());

                // Only the toggle-on layout sets this direct listener; otherwise bindViewModel
                // ties the activate button to the right action.
                activateButton.setOnClickListener(this::onActivateClicked);
            } else {
                subscriptions.subscribeBindingOn(viewModel.observeMarketingPermissionVisible(), this::setPermissionVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
                subscriptions.subscribeBindingOn(viewModel.observeMarketingPermissionVisible(), this::hideDeclineButton, Schedulers.computation(), AndroidSchedulers.mainThread());
            }

            // Runs in both layouts; see updateMarketingState for when it binds the activate button
            // again.
            subscriptions.subscribeBindingOn(viewModel.observeMarketingPermissionVisible(), this::updateMarketingState, Schedulers.computation(), AndroidSchedulers.mainThread());

            subscriptions.subscribeBindingOn(viewModel.getDataCollection().observe(), this::setDataChecked, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeDataCollectionVisible(), this::setDataVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.getMarketingNewsletter().observe(), this::setMarketingChecked, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The newsletter checkbox is enabled only as far as the data collection state allows.
            subscriptions.subscribeBindingOn(viewModel.observeDataCollectionEnabled(), this::setMarketingEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(viewModel.observeNewsletterVisible(), this::setMarketingVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());

            detailsButton.setOnClickListener(this::onDetailsClicked);
            permissionCheckbox.setOnClickListener(this::onPermissionClicked);
            declineButton.setOnClickListener(this::onDeclineClicked);
            dataCollectionCheckbox.setOnClickListener(this::onDataCollectionClicked);
            marketingCheckbox.setOnClickListener(this::onMarketingClicked);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the bindings held in subscriptions before a later attach binds them again.
        subscriptions.unbindAll();
    }
}
