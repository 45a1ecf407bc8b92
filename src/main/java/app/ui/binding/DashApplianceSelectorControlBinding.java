/*
 * Binds a ConstraintLayout holding an appliance selector list and a label for the current
 * selection. bind casts the root first and then looks up the two required children in a fixed
 * order. The first one absent makes it throw with that view's resource name. Both inflate
 * overloads create the view from the layout, attach it to the parent only when asked, and end in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector.DashApplianceSelectorRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DashApplianceSelectorControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final DashApplianceSelectorRecyclerView selector;

  @NonNull
  public final TextView selectedLabel;

  private DashApplianceSelectorControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull DashApplianceSelectorRecyclerView selector,
      @NonNull TextView selectedLabel) {
    this.rootView = rootView;
    this.layout = layout;
    this.selector = selector;
    this.selectedLabel = selectedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashApplianceSelectorControlBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // rather than a missing-ID error.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just searched, so
    // the code after the block knows which view was absent.
    missingId: {
      id = R.id.hc_control;
      DashApplianceSelectorRecyclerView selector =
          (DashApplianceSelectorRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.hc_control_2_selected_label;
      TextView selectedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedLabel == null) {
        break missingId;
      }

      // The same ConstraintLayout is passed as both root and layout, so getRoot() and the layout
      // field always return one object.
      return new DashApplianceSelectorControlBinding(constraintLayout, constraintLayout, selector,
          selectedLabel);
    }
    // Example: if the selector is found but the label is not, id equals
    // hc_control_2_selected_label, and getResourceName turns it into a readable "package:id/name"
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DashApplianceSelectorControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashApplianceSelectorControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.control_library_dash_appliance_selector_control_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DashApplianceSelectorControlBinding.bind(root);
  }
}
