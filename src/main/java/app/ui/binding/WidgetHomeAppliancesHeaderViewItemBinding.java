/*
 * Gives typed access to the ConstraintLayout root of the widget_home_appliances_header_view_item
 * layout, its header text, its add-appliance image button and a Guideline. The inflate overloads
 * inflate the layout and call bind. bind finds the three views in that order and passes them to
 * the private constructor. A missing view raises NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view binding for the view "widget_home_appliances_header_view_item.xml" */
public final class WidgetHomeAppliancesHeaderViewItemBinding implements ViewBinding {

  @NonNull private final ConstraintLayout root;

  @NonNull public final AppCompatImageButton addApplianceButton;

  /**
   * A ConstraintLayout helper view used for positioning; it is bound and null-checked like the
   * others.
   */
  @NonNull public final Guideline guideline;

  @NonNull public final TextView header;

  /**
   * The parameter order (header, button, guideline) differs from the field order. Callers of this
   * constructor must follow the parameters, as bind does.
   */
  private WidgetHomeAppliancesHeaderViewItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView header,
      @NonNull AppCompatImageButton addApplianceButton,
      @NonNull Guideline guideline) {
    this.root = root;
    this.addApplianceButton = addApplianceButton;
    this.guideline = guideline;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetHomeAppliancesHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHomeAppliancesHeaderViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; the method returns the header root, not the
    // parent.
    View root = inflater.inflate(R.layout.widget_home_appliances_header_view_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeAppliancesHeaderViewItemBinding bind(@NonNull View rootView) {
    // The first missing view's id is kept for the error message.
    int id;
    missingId:
    {
      // The header is checked first, so when it is missing no later lookup runs.
      id = R.id.fragmentHomeAppliancesHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.fragmentHomeAppliancesHeaderAddApplianceButton;
      AppCompatImageButton addApplianceButton = ViewBindings.findChildViewById(rootView, id);
      if (addApplianceButton == null) {
        break missingId;
      }

      id = R.id.fragmentHomeAppliancesHeaderGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new WidgetHomeAppliancesHeaderViewItemBinding(
          (ConstraintLayout) rootView, header, addApplianceButton, guideline);
    }
    // If only the guideline is missing, both earlier checks pass and the message names the
    // guideline id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
