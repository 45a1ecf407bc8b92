/*
 * Builds a typed holder for setup_contact_data_alert_view, a layout rooted in a ScrollView that
 * holds an external-link button and three text views for a message, an e-mail and a telephone
 * entry. inflate creates the tree and passes its root to bind, which looks the four children up in
 * a fixed order, button first. Only when all four are found does bind construct the holder;
 * otherwise it throws a NullPointerException naming the first absent id. The class itself sets no
 * text and no listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

public final class SetupContactDataAlertViewBinding implements ViewBinding {
  /**
   * getRoot returns this with its ScrollView type, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ExternalLinkButton externalLinkButton;

  @NonNull
  public final TextView alertTextMessage;

  /**
   * Resolved from R.id.setup_contact_data_email; bind leaves its text as the layout defines it.
   */
  @NonNull
  public final TextView contactEmail;

  @NonNull
  public final TextView contactTelephone;

  private SetupContactDataAlertViewBinding(@NonNull ScrollView rootView,
      @NonNull ExternalLinkButton externalLinkButton, @NonNull TextView alertTextMessage,
      @NonNull TextView contactEmail, @NonNull TextView contactTelephone) {
    this.rootView = rootView;
    this.externalLinkButton = externalLinkButton;
    this.alertTextMessage = alertTextMessage;
    this.contactEmail = contactEmail;
    this.contactTelephone = contactTelephone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupContactDataAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupContactDataAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; the root is attached by hand below if
    // requested.
    View root = inflater.inflate(R.layout.setup_contact_data_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupContactDataAlertViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The order of lookups decides which id the error names: a layout missing both the e-mail and
    // telephone views reports the e-mail id.
    missingId: {
      id = R.id.setup_contact_data_alert_view_external_link_button;
      ExternalLinkButton externalLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkButton == null) {
        break missingId;
      }

      id = R.id.setup_contact_data_alert_view_text_message;
      TextView alertTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertTextMessage == null) {
        break missingId;
      }

      id = R.id.setup_contact_data_email;
      TextView contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.setup_contact_data_telephone;
      TextView contactTelephone = ViewBindings.findChildViewById(rootView, id);
      if (contactTelephone == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; another root type throws a ClassCastException here.
      return new SetupContactDataAlertViewBinding((ScrollView) rootView, externalLinkButton,
          alertTextMessage, contactEmail, contactTelephone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
