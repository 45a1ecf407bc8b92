/*
 * Binds the control_library_teaser_fragment layout, a ConstraintLayout root with one TeasersView
 * child, to a typed field. inflate builds the layout detached, adds it to a parent when asked, and
 * calls bind, which fails if the teasers view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcteasers.views.TeasersView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibraryTeaserFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TeasersView teasersView;

  private ControlLibraryTeaserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TeasersView teasersView) {
    this.rootView = rootView;
    this.teasersView = teasersView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryTeaserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryTeaserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_library_teaser_fragment, parent, false);
    // A true flag requires a non-null parent; otherwise the parent only shapes layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryTeaserFragmentBinding bind(@NonNull View rootView) {
    // With a single required child, the check is done inline instead of through a labeled block.
    int id = R.id.control_library_teaser_teasers_view;
    TeasersView teasersView = ViewBindings.findChildViewById(rootView, id);
    if (teasersView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast rather than looked up, so it must be a ConstraintLayout.
    return new ControlLibraryTeaserFragmentBinding((ConstraintLayout) rootView, teasersView);
  }
}
