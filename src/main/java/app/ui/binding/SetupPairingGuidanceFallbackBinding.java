/*
 * Holds the views of the pairing guidance fallback screen, a title label, a description label, a
 * user manual image and a ConstraintLayout. The root is the app's own ScrollView type from its
 * widgets package, not the platform class. Both inflate overloads create the view tree and pass it
 * to bind, which checks each required child in turn. The holder is built only when all four are
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetupPairingGuidanceFallbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final TextView descriptionLabel;

  /**
   * The ConstraintLayout is looked up by its own ID like the other children and is kept as a
   * field, so callers can reach it directly.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView userManualImage;

  private SetupPairingGuidanceFallbackBinding(@NonNull ScrollView root,
      @NonNull TextView descriptionLabel, @NonNull ConstraintLayout layout,
      @NonNull TextView titleLabel, @NonNull ImageView userManualImage) {
    this.root = root;
    this.descriptionLabel = descriptionLabel;
    this.layout = layout;
    this.titleLabel = titleLabel;
    this.userManualImage = userManualImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SetupPairingGuidanceFallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupPairingGuidanceFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built, and attaching is done separately
    // below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_pairing_guidance_fallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupPairingGuidanceFallbackBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's ID.
    int id;
    // A null result from any lookup breaks to the shared throw, and id keeps the ID of that first
    // failure. For example, with the description label present but the layout missing, the message
    // names setup_pairing_fallback_layout.
    missingId: {
      id = R.id.setup_pairing_fallback_description_label;
      TextView descriptionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.setup_pairing_fallback_layout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.setup_pairing_fallback_title_label;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Unlike the three lookups above, this ID has no fallback segment, so an error message names
      // setup_pairing_user_manual_image.
      id = R.id.setup_pairing_user_manual_image;
      ImageView userManualImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userManualImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the inflated root is the app's ScrollView
      // type.
      return new SetupPairingGuidanceFallbackBinding((ScrollView) rootView, descriptionLabel, layout,
          titleLabel, userManualImage);
    }
    // Reached only when a lookup failed, and converts the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
