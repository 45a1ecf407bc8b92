/*
 * Wraps the fragment_discover layout, whose root is itself the ControlsRecyclerView. No child
 * lookups happen: bind checks for null, casts the root, and uses the same object as both the root
 * and recyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerView;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ControlsRecyclerView rootView;

  @NonNull
  public final ControlsRecyclerView recyclerView;

  private FragmentDiscoverBinding(@NonNull ControlsRecyclerView rootView,
      @NonNull ControlsRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ControlsRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Fails straight away with a NullPointerException whose message is "rootView" instead of later
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ControlsRecyclerView, for example when a
    // layout of a different type is passed in.
    ControlsRecyclerView recyclerView = (ControlsRecyclerView) rootView;

    // The same instance fills both parameters, so getRoot() and recyclerView always refer to one
    // view.
    return new FragmentDiscoverBinding(recyclerView, recyclerView);
  }
}
