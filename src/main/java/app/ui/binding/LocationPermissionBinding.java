/*
 * Binds the permission screen from R.layout.fragment_location_or_bluetooth_permission, with a
 * ConstraintLayout root and five required children: two buttons, two text views and an image. The
 * inflate overloads create the tree and pass its root to bind. bind looks up the children in a
 * fixed order, stops at the first one missing and throws with that ID's resource name. Otherwise
 * it casts the root and hands everything to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationPermissionBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton allowButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton skipButton;

  @NonNull
  public final TextView title;

  /**
   * The two AppCompatButton and two TextView parameters can be swapped without a compile error, so
   * bind's argument order must match this list: allow, description, image, skip, title.
   */
  private LocationPermissionBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton allowButton, @NonNull TextView description,
      @NonNull ImageView image, @NonNull AppCompatButton skipButton, @NonNull TextView title) {
    this.root = root;
    this.allowButton = allowButton;
    this.description = description;
    this.image = image;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself; the parent, when given,
    // only provides layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_location_or_bluetooth_permission, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.locationOrBluetoothPermissionAllowButton;
      AppCompatButton allowButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.locationOrBluetoothPermissionDescription;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.locationOrBluetoothPermissionImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.locationOrBluetoothPermissionSkipButton;
      AppCompatButton skipButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The title is looked up last, so if both the skip button and the title are missing, the
      // skip button's ID is the one reported.
      id = R.id.locationOrBluetoothPermissionTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LocationPermissionBinding((ConstraintLayout) rootView, allowButton, description,
          image, skipButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
