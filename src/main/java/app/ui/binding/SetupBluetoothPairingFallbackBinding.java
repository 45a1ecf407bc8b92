/*
 * Binds a layout whose root is a LinearLayout and which exposes no child views, only the root
 * under a second name. bind does no id lookups: it checks for null, casts the root and passes the
 * same object twice to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;

public final class SetupBluetoothPairingFallbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Refers to the same object as root, so getRoot() and layout are interchangeable.
   */
  @NonNull
  public final LinearLayout layout;

  private SetupBluetoothPairingFallbackBinding(@NonNull final LinearLayout root,
      @NonNull final LinearLayout layout) {
    this.root = root;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SetupBluetoothPairingFallbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupBluetoothPairingFallbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setup_bluetooth_pairing_fallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBluetoothPairingFallbackBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the missing-view handling of the lookup-based bindings,
    // because a cast of null would succeed and store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the layout.
    LinearLayout layout = (LinearLayout) rootView;

    // A root that is not a LinearLayout throws ClassCastException at the cast above.
    return new SetupBluetoothPairingFallbackBinding((LinearLayout) rootView, layout);
  }
}
