/*
 * Wraps the root of the firmware_update_not_possible_fragment layout, a LinearLayout with no child
 * views bound by ID. bind therefore only checks and casts the root, and getRoot returns it
 * unchanged.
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

public final class FirmwareUpdateNotPossibleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FirmwareUpdateNotPossibleFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateNotPossibleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateNotPossibleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.firmware_update_not_possible_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateNotPossibleFragmentBinding bind(@NonNull View rootView) {
    // There are no child lookups that can fail, so a null root is the one case rejected here, with
    // a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new FirmwareUpdateNotPossibleFragmentBinding((LinearLayout) rootView);
  }
}
