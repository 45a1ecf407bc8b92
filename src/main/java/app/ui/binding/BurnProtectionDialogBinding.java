/*
 * Holds typed references to the views of the burn protection alert dialog layout, so callers avoid
 * repeated id lookups. Either inflate overload inflates the layout and hands its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind resolves each required child and
 * throws if any is absent. The root is also exposed as layout, so getRoot() and layout return the
 * same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox.BurnProtectionHintView;

public final class BurnProtectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final BurnProtectionHintView hintView;

  @NonNull
  public final ConstraintLayout layout;

  private BurnProtectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton closeButton, @NonNull BurnProtectionHintView hintView,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.hintView = hintView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BurnProtectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BurnProtectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the inflater build layout params for
    // parent. Attaching is left to the explicit addView below. With the one-argument overload
    // parent is null and the root gets no parent params, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_burn_protection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BurnProtectionDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Casting before any child lookup means a root that is not a ConstraintLayout fails with
      // ClassCastException before a missing child could be reported.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.burn_protection_close_button;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.burn_protection_dialog_hint;
      BurnProtectionHintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as layout, because both fields name the
      // same view.
      return new BurnProtectionDialogBinding((ConstraintLayout) rootView, closeButton, hintView,
          layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
