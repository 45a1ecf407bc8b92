/*
 * Binds the last step of a registration modal: a RelativeLayout root holding a mail image, two
 * info texts, a button for opening an email app, and a title. Both inflate methods delegate to
 * bind. bind resolves the five children in a fixed order and throws a NullPointerException naming
 * the first one absent, so a binding never exists with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegistrationFinalStepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView registrationFinalImageMail;

  /**
   * Two separate text views, info text and welcome info text, are kept; each has its own id and
   * each is required.
   */
  @NonNull
  public final TextView registrationFinalInfoText;

  @NonNull
  public final TextView registrationFinalInfoTextWelcome;

  /**
   * Typed as ExternalLinkButton, so the layout must declare that class under this id or the
   * lookup's assignment fails.
   */
  @NonNull
  public final ExternalLinkButton registrationFinalOpenEmailApp;

  @NonNull
  public final TextView registrationFinalTitle;

  private RegistrationFinalStepBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView registrationFinalImageMail, @NonNull TextView registrationFinalInfoText,
      @NonNull TextView registrationFinalInfoTextWelcome,
      @NonNull ExternalLinkButton registrationFinalOpenEmailApp,
      @NonNull TextView registrationFinalTitle) {
    this.rootView = rootView;
    this.registrationFinalImageMail = registrationFinalImageMail;
    this.registrationFinalInfoText = registrationFinalInfoText;
    this.registrationFinalInfoTextWelcome = registrationFinalInfoTextWelcome;
    this.registrationFinalOpenEmailApp = registrationFinalOpenEmailApp;
    this.registrationFinalTitle = registrationFinalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFinalStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationFinalStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only gives layout params; attaching is a separate step that
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.registration_final_step_modal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFinalStepBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first missing one.
    int id;
    // id always holds the lookup in progress. For example, if the image and both info texts are
    // found but the open-email button is not, the message names registration_final_open_email_app
    // and the title is never looked up.
    missingId: {
      id = R.id.registration_final_image_mail;
      ImageView registrationFinalImageMail = ViewBindings.findChildViewById(rootView, id);
      if (registrationFinalImageMail == null) {
        break missingId;
      }

      id = R.id.registration_final_info_text;
      TextView registrationFinalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (registrationFinalInfoText == null) {
        break missingId;
      }

      id = R.id.registration_final_info_text_welcome;
      TextView registrationFinalInfoTextWelcome = ViewBindings.findChildViewById(rootView, id);
      if (registrationFinalInfoTextWelcome == null) {
        break missingId;
      }

      id = R.id.registration_final_open_email_app;
      ExternalLinkButton registrationFinalOpenEmailApp = ViewBindings.findChildViewById(rootView, id);
      if (registrationFinalOpenEmailApp == null) {
        break missingId;
      }

      id = R.id.registration_final_title;
      TextView registrationFinalTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationFinalTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new RegistrationFinalStepBinding((RelativeLayout) rootView,
          registrationFinalImageMail, registrationFinalInfoText, registrationFinalInfoTextWelcome,
          registrationFinalOpenEmailApp, registrationFinalTitle);
    }
    // Resource name of the failing id, used to build the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
