/*
 * Holds typed references to the four ErrorSolutionView children of the
 * control_library_error_solution_fragment layout and to its LinearLayout root. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up the four views in a
 * fixed order and constructs the binding only if every lookup succeeds; the first view it cannot
 * find ends the search and is reported by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding object for views in the R.layout.control_library_error_solution_fragment layout.
 */
public final class ControlLibraryErrorSolutionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ErrorSolutionView errorSolutionView1;

  @NonNull
  public final ErrorSolutionView errorSolutionView2;

  @NonNull
  public final ErrorSolutionView errorSolutionView3;

  @NonNull
  public final ErrorSolutionView errorSolutionView4;

  private ControlLibraryErrorSolutionFragmentBinding(@NonNull LinearLayout root,
      @NonNull ErrorSolutionView errorSolutionView1, @NonNull ErrorSolutionView errorSolutionView2,
      @NonNull ErrorSolutionView errorSolutionView3,
      @NonNull ErrorSolutionView errorSolutionView4) {
    this.root = root;
    this.errorSolutionView1 = errorSolutionView1;
    this.errorSolutionView2 = errorSolutionView2;
    this.errorSolutionView3 = errorSolutionView3;
    this.errorSolutionView4 = errorSolutionView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ControlLibraryErrorSolutionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryErrorSolutionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, and it makes
    // inflate return the layout's own root rather than parent, which is what bind needs; attaching
    // is then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.control_library_error_solution_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryErrorSolutionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out of this block leaves it on
    // the first view that was not found; for example, if view1 is found and view2 is not, the
    // exception names control_library_error_solution_view2 and views 3 and 4 are never searched.
    missingId: {
      id = R.id.control_library_error_solution_view1;
      ErrorSolutionView errorSolutionView1 = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView1 == null) {
        break missingId;
      }

      id = R.id.control_library_error_solution_view2;
      ErrorSolutionView errorSolutionView2 = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView2 == null) {
        break missingId;
      }

      id = R.id.control_library_error_solution_view3;
      ErrorSolutionView errorSolutionView3 = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView3 == null) {
        break missingId;
      }

      id = R.id.control_library_error_solution_view4;
      ErrorSolutionView errorSolutionView4 = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionView4 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a root of another
      // class fails here with a ClassCastException rather than with the missing-view error.
      return new ControlLibraryErrorSolutionFragmentBinding((LinearLayout) rootView,
          errorSolutionView1, errorSolutionView2, errorSolutionView3, errorSolutionView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
