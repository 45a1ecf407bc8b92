/*
 * Holds the parts of a tile description laid out in a ConstraintLayout: an icon, two description
 * texts and a separator text. Both inflate overloads build the view tree and hand it to bind,
 * which looks up the four children in order. A missing child makes bind throw, so a returned
 * holder always has all four fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TileDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView descriptionIcon;

  @NonNull
  public final TextView descriptionText1;

  @NonNull
  public final TextView descriptionText2;

  /**
   * A TextView rather than a divider view, so the separator is shown as text.
   */
  @NonNull
  public final TextView separatorText;

  private TileDescriptionBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView descriptionIcon, @NonNull TextView descriptionText1,
      @NonNull TextView descriptionText2, @NonNull TextView separatorText) {
    this.root = root;
    this.descriptionIcon = descriptionIcon;
    this.descriptionText1 = descriptionText1;
    this.descriptionText2 = descriptionText2;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TileDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to derive layout params, and attaching happens below. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.tile_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileDescriptionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's ID.
    int id;
    // Each null lookup breaks to the single throw, and id still names the view that was missing.
    // With the icon present but both texts absent, only descriptionTv1 is reported.
    missingId: {
      // The IDs differ from the field names, descriptionIv1 for descriptionIcon, descriptionTv1
      // and descriptionTv2 for the texts, and separator1 for separatorText. Error messages use
      // these ID names, not the fields.
      id = R.id.descriptionIv1;
      AppCompatImageView descriptionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.descriptionTv1;
      TextView descriptionText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText1 == null) {
        break missingId;
      }

      id = R.id.descriptionTv2;
      TextView descriptionText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText2 == null) {
        break missingId;
      }

      id = R.id.separator1;
      TextView separatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new TileDescriptionBinding((ConstraintLayout) rootView, descriptionIcon, descriptionText1, descriptionText2,
          separatorText);
    }
    // Converts the numeric ID into its resource name, such as separator1, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
