/*
 * Binds the Bluetooth fallback header's title, description and image views. inflate adds the
 * layout into the given parent and binds that parent, so getRoot returns the parent itself. bind
 * can also wrap an existing view that already contains these children. Lookups run in a fixed
 * order and stop at the first missing view, which ends in an exception rather than a partly filled
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class BluetoothFallbackHeaderBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private BluetoothFallbackHeaderBinding(@NonNull View root, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BluetoothFallbackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because the header is inflated into it and then searched there. A
    // null parent is reported as a NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bluetooth_pairing_fallback_header, parent);
    return bind(parent);
  }

  @NonNull
  public static BluetoothFallbackHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in the order description, image, title, and id is reassigned before each
    // lookup so a break reports the absent one. A view found under the right id but of another
    // class fails with ClassCastException at its assignment, not through the missing-id message.
    missingId: {
      id = R.id.bluetoothFallbackDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.bluetoothFallbackImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.bluetoothFallbackTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BluetoothFallbackHeaderBinding(rootView, description, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
