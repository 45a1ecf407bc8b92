/*
 * Binds the two text views of the bluetooth_pairing_content_fallback layout, which is inflated
 * directly into a parent supplied by the caller. inflate adds the layout's views to that parent
 * and passes the parent to bind, so the parent itself becomes the binding root. bind then looks up
 * each required child by id and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class BluetoothFallbackBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView fallbackNegativeButton;

  @NonNull
  public final TextView fallbackPositiveButton;

  private BluetoothFallbackBinding(@NonNull View root, @NonNull TextView fallbackNegativeButton,
      @NonNull TextView fallbackPositiveButton) {
    this.root = root;
    this.fallbackNegativeButton = fallbackNegativeButton;
    this.fallbackPositiveButton = fallbackPositiveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BluetoothFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here by
    // name instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bluetooth_pairing_content_fallback, parent);
    return bind(parent);
  }

  @NonNull
  public static BluetoothFallbackBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each lookup searches the children of rootView and their descendants, not rootView itself;
    // any miss jumps past the return to the shared throw below.
    missingId: {
      id = R.id.bluetoothFallbackNegativeButton;
      TextView fallbackNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (fallbackNegativeButton == null) {
        break missingId;
      }

      id = R.id.bluetoothFallbackPositiveButton;
      TextView fallbackPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (fallbackPositiveButton == null) {
        break missingId;
      }

      return new BluetoothFallbackBinding(rootView, fallbackNegativeButton, fallbackPositiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
