/*
 * Binds the appliance control fragment layout: a FrameLayout content area and a next button under
 * a ConstraintLayout root. inflate creates the layout and hands its root to bind. bind resolves
 * the two children by id in order and throws a NullPointerException naming the id if either one is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class FragmentApplianceMcpControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout applianceMcpControlContent;

  @NonNull
  public final AppCompatButton applianceMcpControlNextButton;

  private FragmentApplianceMcpControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout applianceMcpControlContent,
      @NonNull AppCompatButton applianceMcpControlNextButton) {
    this.rootView = rootView;
    this.applianceMcpControlContent = applianceMcpControlContent;
    this.applianceMcpControlNextButton = applianceMcpControlNextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplianceMcpControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplianceMcpControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the inflated layout rather than parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_appliance_mcp_control, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplianceMcpControlBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The id carries a fragment prefix that the field name drops, so renaming the id in the
      // layout changes this constant, not the field.
      id = R.id.fragmentApplianceMcpControlContent;
      FrameLayout applianceMcpControlContent = ViewBindings.findChildViewById(rootView, id);
      if (applianceMcpControlContent == null) {
        break missingId;
      }

      // Checked second, so when both views are missing the error names only the content id.
      id = R.id.fragmentApplianceMcpControlNextButton;
      AppCompatButton applianceMcpControlNextButton = ViewBindings.findChildViewById(rootView, id);
      if (applianceMcpControlNextButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast, after both children were found.
      return new FragmentApplianceMcpControlBinding((ConstraintLayout) rootView,
          applianceMcpControlContent, applianceMcpControlNextButton);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
