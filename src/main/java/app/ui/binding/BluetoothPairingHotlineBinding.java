/*
 * Binds the four children of bluetooth_pairing_content_hotline, a mail button and label and a
 * phone button and label, to the parent they were inflated into. The single inflate method adds
 * the layout's views straight to the given parent and then binds that parent. As a result getRoot
 * returns the caller's ViewGroup, and the four children are found among its descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BluetoothPairingHotlineBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final AppCompatButton hotlineMailButton;

  @NonNull
  public final TextView hotlineMailLabel;

  @NonNull
  public final AppCompatButton hotlinePhoneButton;

  @NonNull
  public final TextView hotlinePhoneLabel;

  private BluetoothPairingHotlineBinding(@NonNull View rootView,
      @NonNull AppCompatButton hotlineMailButton, @NonNull TextView hotlineMailLabel,
      @NonNull AppCompatButton hotlinePhoneButton, @NonNull TextView hotlinePhoneLabel) {
    this.root = rootView;
    this.hotlineMailButton = hotlineMailButton;
    this.hotlineMailLabel = hotlineMailLabel;
    this.hotlinePhoneButton = hotlinePhoneButton;
    this.hotlinePhoneLabel = hotlinePhoneLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BluetoothPairingHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The non-null annotation is not checked at run time, so a null parent is rejected here, with
    // an exception naming it, before the inflater is called.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to root and
    // returns root. That is why the result is ignored and root itself is passed to bind.
    inflater.inflate(R.layout.bluetooth_pairing_content_hotline, root);
    return bind(root);
  }

  @NonNull
  public static BluetoothPairingHotlineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bluetoothPairingHotlineMail;
      AppCompatButton hotlineMailButton = ViewBindings.findChildViewById(rootView, id);
      if (hotlineMailButton == null) {
        break missingId;
      }

      id = R.id.bluetoothPairingHotlineMailLabel;
      TextView hotlineMailLabel = ViewBindings.findChildViewById(rootView, id);
      if (hotlineMailLabel == null) {
        break missingId;
      }

      id = R.id.bluetoothPairingHotlinePhone;
      AppCompatButton hotlinePhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (hotlinePhoneButton == null) {
        break missingId;
      }

      id = R.id.bluetoothPairingHotlinePhoneLabel;
      TextView hotlinePhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (hotlinePhoneLabel == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, since here it is whatever parent the caller
      // passed in.
      return new BluetoothPairingHotlineBinding(rootView, hotlineMailButton, hotlineMailLabel,
          hotlinePhoneButton, hotlinePhoneLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
