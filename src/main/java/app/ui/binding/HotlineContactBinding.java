/*
 * Binds the widgets_hotline_contact_view layout into an existing parent and exposes its ten child
 * views as typed fields. Unlike the bindings that inflate a detached tree, inflate attaches the
 * layout's views to parent and then binds parent itself. The root is therefore the caller's
 * container and can be any View type. bind looks up the children one by one and exits at the first
 * absent id to throw a NullPointerException naming it. Only when all ten are found does the
 * private constructor store them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HotlineContactBinding implements ViewBinding {
  /**
   * When the binding is built by inflate, this is the parent passed in rather than a view created
   * here, so it may hold children beyond this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton emailButton;

  @NonNull
  public final AppCompatButton emailLinkButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView hotlineDescription;

  @NonNull
  public final AppCompatButton phoneNumberButton;

  @NonNull
  public final TextView phoneNumberLabel;

  @NonNull
  public final ContentSeparatorView separator;

  @NonNull
  public final AppCompatButton websiteButton;

  @NonNull
  public final TextView websiteDescription;

  @NonNull
  public final TextView websiteLabel;

  private HotlineContactBinding(@NonNull View rootView,
      @NonNull AppCompatButton emailButton, @NonNull AppCompatButton emailLinkButton,
      @NonNull TextView headline, @NonNull TextView hotlineDescription,
      @NonNull AppCompatButton phoneNumberButton, @NonNull TextView phoneNumberLabel,
      @NonNull ContentSeparatorView separator, @NonNull AppCompatButton websiteButton,
      @NonNull TextView websiteDescription, @NonNull TextView websiteLabel) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.emailLinkButton = emailLinkButton;
    this.headline = headline;
    this.hotlineDescription = hotlineDescription;
    this.phoneNumberButton = phoneNumberButton;
    this.phoneNumberLabel = phoneNumberLabel;
    this.separator = separator;
    this.websiteButton = websiteButton;
    this.websiteDescription = websiteDescription;
    this.websiteLabel = websiteLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HotlineContactBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the layout is inflated into parent and parent is then bound, so a null
    // parent would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored,
    // and the lookups below search parent instead.
    inflater.inflate(R.layout.widgets_hotline_contact_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HotlineContactBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, email button first. If both the email button and the website
      // label were absent, the message would name hotlineContactEmailAddressButtonLabel.
      id = R.id.hotlineContactEmailAddressButtonLabel;
      AppCompatButton emailButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.hotlineContactEmailLinkAddressButtonLabel;
      AppCompatButton emailLinkButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (emailLinkButton == null) {
        break missingId;
      }

      id = R.id.hotlineContactHeadlineLabel;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.hotlineContactHotlineDescription;
      TextView hotlineDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hotlineDescription == null) {
        break missingId;
      }

      id = R.id.hotlineContactPhoneNumberButtonLabel;
      AppCompatButton phoneNumberButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberButton == null) {
        break missingId;
      }

      id = R.id.hotlineContactPhoneNumberLabel;
      TextView phoneNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.hotlineContactSeparator;
      // Cast to the app's ContentSeparatorView; a view with this id of another class throws
      // ClassCastException rather than the missing-view message.
      ContentSeparatorView separator = (ContentSeparatorView) ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.hotlineContactWebsiteButtonLabel;
      AppCompatButton websiteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      id = R.id.hotlineContactWebsiteDescription;
      TextView websiteDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (websiteDescription == null) {
        break missingId;
      }

      id = R.id.hotlineContactWebsiteLabel;
      TextView websiteLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (websiteLabel == null) {
        break missingId;
      }

      // rootView is stored uncast to match the View-typed root, so any parent type is accepted.
      return new HotlineContactBinding(rootView, emailButton, emailLinkButton, headline,
          hotlineDescription, phoneNumberButton, phoneNumberLabel, separator, websiteButton,
          websiteDescription, websiteLabel);
    }
    // Reached only through a break, when id holds the first lookup that returned null;
    // getResourceName turns it into the package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
