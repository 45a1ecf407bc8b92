/*
 * Binds a Bluetooth permission setup screen: a ConstraintLayout root holding allow and skip
 * buttons, a description, an image and a title. inflate optionally attaches the view to a parent,
 * then calls bind. bind resolves the five children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so callers get either a fully filled
 * binding or an exception.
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

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetupBluetoothPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The allow and skip buttons are separate AppCompatButton fields with distinct ids, both
   * required.
   */
  @NonNull
  public final AppCompatButton setupBluetoothPermissionAllowButton;

  @NonNull
  public final TextView setupBluetoothPermissionDescription;

  @NonNull
  public final ImageView setupBluetoothPermissionImage;

  @NonNull
  public final AppCompatButton setupBluetoothPermissionSkipButton;

  /**
   * Last child checked in bind, so it is looked up only after the other four have been found.
   */
  @NonNull
  public final TextView setupBluetoothPermissionTitle;

  private SetupBluetoothPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton setupBluetoothPermissionAllowButton,
      @NonNull TextView setupBluetoothPermissionDescription, @NonNull ImageView setupBluetoothPermissionImage,
      @NonNull AppCompatButton setupBluetoothPermissionSkipButton,
      @NonNull TextView setupBluetoothPermissionTitle) {
    this.rootView = rootView;
    this.setupBluetoothPermissionAllowButton = setupBluetoothPermissionAllowButton;
    this.setupBluetoothPermissionDescription = setupBluetoothPermissionDescription;
    this.setupBluetoothPermissionImage = setupBluetoothPermissionImage;
    this.setupBluetoothPermissionSkipButton = setupBluetoothPermissionSkipButton;
    this.setupBluetoothPermissionTitle = setupBluetoothPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the view detached while still letting parent provide layout params;
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_bluetooth_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBluetoothPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first missing one.
    int id;
    // Each lookup first overwrites id. For example, if the allow button and description are found
    // but the image is missing, the message names setupBluetoothPermissionImage, and the skip
    // button and title are not checked.
    missingId: {
      id = R.id.setupBluetoothPermissionAllowButton;
      AppCompatButton setupBluetoothPermissionAllowButton = ViewBindings.findChildViewById(rootView, id);
      if (setupBluetoothPermissionAllowButton == null) {
        break missingId;
      }

      id = R.id.setupBluetoothPermissionDescription;
      TextView setupBluetoothPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (setupBluetoothPermissionDescription == null) {
        break missingId;
      }

      id = R.id.setupBluetoothPermissionImage;
      ImageView setupBluetoothPermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (setupBluetoothPermissionImage == null) {
        break missingId;
      }

      id = R.id.setupBluetoothPermissionSkipButton;
      AppCompatButton setupBluetoothPermissionSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (setupBluetoothPermissionSkipButton == null) {
        break missingId;
      }

      id = R.id.setupBluetoothPermissionTitle;
      TextView setupBluetoothPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupBluetoothPermissionTitle == null) {
        break missingId;
      }

      // All five children are non-null here; the cast requires the root to be a ConstraintLayout.
      return new SetupBluetoothPermissionBinding((ConstraintLayout) rootView,
          setupBluetoothPermissionAllowButton, setupBluetoothPermissionDescription,
          setupBluetoothPermissionImage, setupBluetoothPermissionSkipButton,
          setupBluetoothPermissionTitle);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
