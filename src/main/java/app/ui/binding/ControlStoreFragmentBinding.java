/*
 * Binds R.layout.control_library_store_fragment to an object whose root is an
 * android.widget.ScrollView and which exposes two LinkButton children, one for review and one for
 * update. inflate builds the tree and calls bind. bind checks both buttons in order and only then
 * builds the object, so its fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.LinkButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlStoreFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinkButton purposeReviewButton;

  @NonNull
  public final LinkButton purposeUpdateButton;

  /**
   * Both button parameters share the LinkButton type, so swapping the arguments in bind would
   * compile yet bind each field to the other button.
   */
  private ControlStoreFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinkButton purposeReviewButton, @NonNull LinkButton purposeUpdateButton) {
    this.rootView = rootView;
    this.purposeReviewButton = purposeReviewButton;
    this.purposeUpdateButton = purposeUpdateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlStoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlStoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; adding the view to it is left to the flag below
    // so the returned view stays the inflated root.
    View root = inflater.inflate(R.layout.control_library_store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlStoreFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.control_library_control_store_fragment_purpose_review;
      LinkButton purposeReviewButton = (LinkButton) ViewBindings.findChildViewById(rootView, id);
      if (purposeReviewButton == null) {
        break missingId;
      }

      // This lookup is reached only when the review button was found, so if both buttons are
      // missing, only the review button's ID is reported.
      id = R.id.control_library_control_store_fragment_purpose_update;
      LinkButton purposeUpdateButton = (LinkButton) ViewBindings.findChildViewById(rootView, id);
      if (purposeUpdateButton == null) {
        break missingId;
      }

      return new ControlStoreFragmentBinding((ScrollView) rootView, purposeReviewButton,
          purposeUpdateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
