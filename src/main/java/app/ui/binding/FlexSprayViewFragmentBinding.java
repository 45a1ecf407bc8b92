/*
 * Binds the control_library_flex_spray_view_fragment layout, whose root must be a ConstraintLayout
 * holding a toggle button and a FlexSprayView. Both inflate overloads create a fresh root from the
 * layout, optionally add it to a parent, and pass that root to bind. bind finds the two children
 * by id and only then casts the root.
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
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayView;

public final class FlexSprayViewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton toggleType;

  @NonNull
  public final FlexSprayView flexSprayView;

  private FlexSprayViewFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton toggleType, @NonNull FlexSprayView flexSprayView) {
    this.root = root;
    this.toggleType = toggleType;
    this.flexSprayView = flexSprayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlexSprayViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexSprayViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; a given parent only supplies layout params. Attaching is done separately below, and
    // a true flag with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.control_library_flex_spray_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexSprayViewFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.controlLibraryFlexSprayToggleType;
      AppCompatButton toggleType = ViewBindings.findChildViewById(rootView, id);
      if (toggleType == null) {
        break missingId;
      }

      id = R.id.controlLibraryFlexSprayView;
      FlexSprayView flexSprayView = ViewBindings.findChildViewById(rootView, id);
      if (flexSprayView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FlexSprayViewFragmentBinding((ConstraintLayout) rootView, toggleType,
          flexSprayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
