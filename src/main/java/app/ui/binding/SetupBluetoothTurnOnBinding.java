/*
 * Binds the fragment_setup_bluetooth_turn_on layout. Its ConstraintLayout root must contain five
 * views: allow and skip AppCompatButtons, a description TextView, an ImageView and a title
 * TextView. The inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * five children by ID in a fixed order and throws at the first absent one, naming its resource.
 * After construction every public field refers to a found view, so callers can use them without
 * null checks.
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

public final class SetupBluetoothTurnOnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so the only way to obtain an instance is through bind or inflate.
   */
  private SetupBluetoothTurnOnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton allowButton, @NonNull TextView description,
      @NonNull ImageView image, @NonNull AppCompatButton skipButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.description = description;
    this.image = image;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBluetoothTurnOnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and its layout parameters are not those
    // of any particular parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBluetoothTurnOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here; the explicit addView below performs any attaching, and with
    // attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setup_bluetooth_turn_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBluetoothTurnOnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Order is allowButton, description, image, skipButton, title. For example, a layout lacking
    // only the title passes the first four checks, sets id to setupBluetoothTurnOnTitle and
    // reaches the throw.
    missingId: {
      AppCompatButton allowButton = ViewBindings.findChildViewById(rootView, R.id.setupBluetoothTurnOnAllowButton);
      if (allowButton == null) {
        id = R.id.setupBluetoothTurnOnAllowButton;
        break missingId;
      }

      TextView description = ViewBindings.findChildViewById(rootView, R.id.setupBluetoothTurnOnDescription);
      if (description == null) {
        id = R.id.setupBluetoothTurnOnDescription;
        break missingId;
      }

      ImageView image = ViewBindings.findChildViewById(rootView, R.id.setupBluetoothTurnOnImage);
      if (image == null) {
        id = R.id.setupBluetoothTurnOnImage;
        break missingId;
      }

      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, R.id.setupBluetoothTurnOnSkipButton);
      if (skipButton == null) {
        id = R.id.setupBluetoothTurnOnSkipButton;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.setupBluetoothTurnOnTitle);
      if (title == null) {
        id = R.id.setupBluetoothTurnOnTitle;
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new SetupBluetoothTurnOnBinding((ConstraintLayout) rootView, allowButton, description,
          image, skipButton, title);
    }
    // Resolves the stored ID to its resource name so the message identifies which child was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
