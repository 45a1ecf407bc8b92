/*
 * Builds the body of an error modal in code: a vertical LinearLayout holding an icon, a title with
 * a hint icon, a description and a link button. Each child is fed by an Observable from the view
 * model through the shared subscriptions helper. Icon, title and description are bound with the
 * computation scheduler for subscription and the main thread for delivery. Button text and
 * visibility use plain bindings. The click binding is made only when the view model returns a
 * link, and the icon margins depend on whether the device needs the legacy layout.
 */
package com.telvivel.welvirix.app.modal_views.qr_codes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The constructor needs a resource helper and a view model, so there is no (Context, AttributeSet)
 * constructor and the view cannot be inflated from XML; the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ActionHandlingErrorModalViewContentView extends ModalViewContentView<ActionHandlingErrorModalViewModel> {

    public ActionHandlingErrorModalViewContentView(Context context, ResourceHelper resourceHelper, ActionHandlingErrorModalViewModel viewModel) {
        super(context, resourceHelper, viewModel);
    }


    /**
     * Creates every child, sets its layout params and bindings, and adds the children in their
     * display order before returning the container.
     */
    @NonNull
    @Override
    protected View getContentView() {
        Context context = getContext();

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView iconImageView = new ImageView(context);
        LinearLayout.LayoutParams iconImageViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same margin goes above and below the icon: space_l on legacy-layout devices and
        // space_m otherwise.
        int verticalMargin;
        if (DeviceUtils.requiresLegacyLayout(context)) {
            verticalMargin = resources.getDimension(R.dimen.space_l);
        } else {
            verticalMargin = resources.getDimension(R.dimen.space_m);
        }
        iconImageViewLayoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
        // Centres the icon horizontally inside the vertical container.
        iconImageViewLayoutParams.gravity = Gravity.CENTER;
        iconImageView.setLayoutParams(iconImageViewLayoutParams);

        IconTextView contentTitle = new IconTextView(context);
        contentTitle.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        contentTitle.setIcon(resources.getDrawableById(R.drawable.hint_icon));
        contentTitle.setTextFont(R.style.font_title3);

        IconTextView contentText = new IconTextView(context);
        contentText.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor2));
        // A top margin of space_m separates the description from the title above it.
        contentText.setTextMargins(0, resources.getDimension(R.dimen.space_m), 0, 0);

        InternalLinkButton linkButton = new InternalLinkButton(context);
        // Visibility follows the view model's stream, so a subclass can hide the button entirely.
        subscriptions.subscribeBinding(viewModel.getButtonVisible(), isVisible -> applyButtonVisibility(linkButton, isVisible));

        subscriptions.subscribeBinding(viewModel.getButtonText(), linkButton::setText);
        // getLink is nullable; with no link the button gets text and visibility but no click
        // binding.
        PresenceStateSource link = viewModel.getLink();
        if (link != null) {
            subscriptions.bindClickEnabled(link, linkButton);
        }

        LinearLayout.LayoutParams linkButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linkButtonLayoutParams.setMargins(0, resources.getDimension(R.dimen.space_m), 0, 0);
        // Places the button at the trailing edge instead of stretching or centring it.
        linkButtonLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // The order of these calls sets the top-to-bottom order: icon, title, description, button.
        contentView.addView(iconImageView);
        contentView.addView(contentTitle);
        contentView.addView(contentText);
        contentView.addView(linkButton, linkButtonLayoutParams);

        // The schedulers are passed so the work of producing values runs on computation threads,
        // while the view setters run on the main thread as Android requires.
        subscriptions.subscribeBindingOn(viewModel.getIcon(), iconImageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getTitle(), contentTitle::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getDescription(), contentText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        return contentView;
    }

    /**
     * A true value shows the button and false removes it from the layout. The Boolean is unboxed,
     * so a null emission would throw.
     */
    private static void applyButtonVisibility(InternalLinkButton linkButton, Boolean isButtonVisible){
        linkButton.setVisibility(isButtonVisible ? View.VISIBLE : View.GONE);
    }
}
