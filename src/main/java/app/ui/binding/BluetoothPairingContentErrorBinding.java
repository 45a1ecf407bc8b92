/*
 * Gives typed access to the LinearLayout root of the bluetooth_pairing_content_error layout and
 * six of its child views. Both inflate overloads inflate the layout and pass its root to bind,
 * which finds each child by id and throws as soon as one is missing. You can also call bind
 * directly on a root that was inflated elsewhere. Every field is final and set once by the private
 * constructor, which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view binding for the view "bluetooth_pairing_content_error.xml" */
public final class BluetoothPairingContentErrorBinding implements ViewBinding {

  /**
   * getRoot returns this; bind casts the incoming root to LinearLayout, so a layout whose top view
   * is another type fails with ClassCastException.
   */
  @NonNull private final LinearLayout root;

  @NonNull public final TextView footer;

  @NonNull public final TextView possibleSolutions;

  @NonNull public final TextView step1;

  @NonNull public final TextView step2;

  @NonNull public final TextView step3;

  @NonNull public final AppCompatButton retryButton;

  private BluetoothPairingContentErrorBinding(
      @NonNull LinearLayout root,
      @NonNull TextView footer,
      @NonNull TextView possibleSolutions,
      @NonNull TextView step1,
      @NonNull TextView step2,
      @NonNull TextView step3,
      @NonNull AppCompatButton retryButton) {
    this.root = root;
    this.footer = footer;
    this.possibleSolutions = possibleSolutions;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BluetoothPairingContentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothPairingContentErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent rather
    // than the layout root. The parent only supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.bluetooth_pairing_content_error, parent, false);
    // A true flag needs a non-null parent; otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothPairingContentErrorBinding bind(@NonNull View rootView) {
    // The first missing view's id is kept for the error message.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the constructor call, so the
    // code after the block runs only when some view is missing.
    missingId:
    {
      id = R.id.bluetoothFallbackFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.bluetoothFallbackPossibleSolutions;
      TextView possibleSolutions = ViewBindings.findChildViewById(rootView, id);
      if (possibleSolutions == null) {
        break missingId;
      }

      id = R.id.bluetoothFallbackStep1;
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.bluetoothFallbackStep2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.bluetoothFallbackStep3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.bluetoothRetryButton;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new BluetoothPairingContentErrorBinding(
          (LinearLayout) rootView, footer, possibleSolutions, step1, step2, step3, retryButton);
    }
    // If both the footer and step2 are absent, id still holds the footer id, because that check
    // runs first and breaks before step2 is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
