/*
 * Binds the setup pairing fallback layout to six typed final fields plus the root. The root is a
 * custom ScrollView, and the layout also holds a ConstraintLayout, a title, a description, an
 * image, a separator and a link button. inflate builds the tree from the layout resource and
 * delegates to bind. bind resolves each child by ID in order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;
import com.telvivel.welvirix.app.widgets.ScrollView;

/**
 * View binder for fragment_setup_pairing_no_guidance_fallback.xml content.
 */
public final class SetupPairingFallbackBinding implements ViewBinding
{
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ContentSeparatorView contentSeparator;

  @NonNull
  public final TextView descriptionLabel;

  /**
   * Unlike root, this is a child looked up by setup_pairing_fallback_layout, and it is a different
   * object from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatButton linkButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView userManualImage;

  private SetupPairingFallbackBinding(@NonNull ScrollView root,
      @NonNull ContentSeparatorView contentSeparator, @NonNull TextView descriptionLabel,
      @NonNull ConstraintLayout layout, @NonNull AppCompatButton linkButton,
      @NonNull TextView titleLabel, @NonNull ImageView userManualImage) {
    this.root = root;
    this.contentSeparator = contentSeparator;
    this.descriptionLabel = descriptionLabel;
    this.layout = layout;
    this.linkButton = linkButton;
    this.titleLabel = titleLabel;
    this.userManualImage = userManualImage;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SetupPairingFallbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // Six lookups run in this order. With the separator present and the description label
      // missing, the block exits at the second lookup and the exception names
      // setup_pairing_fallback_description_label.
      id = R.id.setup_pairing_fallback_content_separator;
      ContentSeparatorView contentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (contentSeparator == null) {
        break missingId;
      }

      id = R.id.setup_pairing_fallback_description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.setup_pairing_fallback_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.setup_pairing_fallback_link_button;
      AppCompatButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.setup_pairing_fallback_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // This ID lacks the setup_pairing_fallback prefix of the others, but it must still resolve
      // under rootView or bind throws.
      id = R.id.setup_pairing_user_manual_image;
      ImageView userManualImage = ViewBindings.findChildViewById(rootView, id);
      if (userManualImage == null) {
        break missingId;
      }

      // rootView is cast to the custom ScrollView only after all six children are found; a root of
      // another class throws ClassCastException here.
      return new SetupPairingFallbackBinding((ScrollView) rootView, contentSeparator,
          descriptionLabel, layout, linkButton, titleLabel, userManualImage);
    }
    // id keeps the value from the failed lookup, and getResourceName converts it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SetupPairingFallbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupPairingFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and leaves attaching to the branch below. parent is passed only for the
    // root's layout params and must be non-null if attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_setup_pairing_no_guidance_fallback, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
