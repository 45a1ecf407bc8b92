/*
 * Shows the last step of account creation by inflating an XML layout and filling its title, image,
 * info text, welcome text and open-email button from RegistrationResultViewModel streams.
 * getContentView assigns the view fields, and the show methods write to those fields, so the
 * methods work only after it has run. Bindings are made when the view is attached to a window and
 * skipped if there is no view model. Each string or drawable value is resolved against the view's
 * context before it is set.
 */
package com.telvivel.welvirix.app.modal_views.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.registration.viewmodels.RegistrationResultViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

@SuppressLint("ViewConstructor")
public class RegistrationCreateAccountFinishModalContentView extends ModalViewContentView<RegistrationResultViewModel> {

    /**
     * Set in getContentView and null until then.
     */
    private TextView titleView;

    private ImageView imageView;

    private TextView infoTextView;

    private ExternalLinkButton openEmailButton;

    private TextView welcomeTextView;

    public RegistrationCreateAccountFinishModalContentView(Context context, ResourceHelper resourceHelper, RegistrationResultViewModel viewModel) {
        super(context, resourceHelper, viewModel);
    }

    /**
     * Resolves the value with the current context so resource-based and plain strings are handled
     * the same way.
     */
    private void showTitle(StringAppValue titleValue) {
        String title = titleValue.extract(getContext());
        titleView.setText(title);
    }

    private void showImage(DrawableAppValue imageValue){
        Drawable image = imageValue.extract(getContext());
        imageView.setImageDrawable(image);
    }

    private void showInfoText(StringAppValue infoTextValue) {
        String infoText = infoTextValue.extract(getContext());
        infoTextView.setText(infoText);
    }

    /**
     * True hides both the welcome text and the open-email button, and false shows both, so the two
     * views always share one visibility. A null Boolean would throw on unboxing.
     */
    private void setWelcomeVisible(Boolean isWelcomeVisible) {
        if (isWelcomeVisible) {
            welcomeTextView.setVisibility(GONE);
            openEmailButton.setVisibility(GONE);
        } else {
            welcomeTextView.setVisibility(VISIBLE);
            openEmailButton.setVisibility(VISIBLE);
        }
    }

    @NonNull
    @Override
    protected View getContentView() {
        // Inflating with a null root means the parent does not apply the layout_ attributes of the
        // XML root.
        View view = View.inflate(getContext(), R.layout.registration_final_step_modal_view, null);
        titleView = view.findViewById(R.id.registration_final_title);
        imageView = view.findViewById(R.id.registration_final_image_mail);
        infoTextView = view.findViewById(R.id.registration_final_info_text);
        openEmailButton = view.findViewById(R.id.registration_final_open_email_app);
        welcomeTextView = view.findViewById(R.id.registration_final_info_text_welcome);
        // The button label is set in code, not from the layout.
        openEmailButton.setText(resources.getString(R.string.registration_finalstep_open_email_app_label));
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no view model there are no streams, so the view keeps whatever the layout shows.
        if (viewModel == null) return;

        // These subscriptions are made again on every attach.
        subscriptions.subscribeBinding(viewModel.getTitle(), this::showTitle);
        subscriptions.subscribeBinding(viewModel.getImage(), this::showImage);
        subscriptions.subscribeBinding(viewModel.getInfoText(), this::showInfoText);
        subscriptions.subscribeBinding(viewModel.isWelcomeVisible(), this::setWelcomeVisible);

        // The link drives the open-email button's enabled state and click.
        subscriptions.bindClickEnabled(viewModel.getLink(), openEmailButton);
    }
}
