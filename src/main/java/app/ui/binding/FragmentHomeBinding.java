/*
 * Binds the fragment_home layout, whose only view is a ControlsRecyclerView at its root. bind does
 * no child lookup: it casts the given view and stores it twice, as the root returned by getRoot
 * and as controlsRecycler, so both fields point to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding object for views in the R.layout.fragment_home layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ControlsRecyclerView root;

  @NonNull
  public final ControlsRecyclerView controlsRecycler;

  private FragmentHomeBinding(@NonNull ControlsRecyclerView root,
      @NonNull ControlsRecyclerView controlsRecycler) {
    this.root = root;
    this.controlsRecycler = controlsRecycler;
  }

  @Override
  @NonNull
  public ControlsRecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView before the cast is reached; a non-null
    // view of any other class fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the recycler view
    ControlsRecyclerView controlsRecycler = (ControlsRecyclerView) rootView;

    return new FragmentHomeBinding((ControlsRecyclerView) rootView, controlsRecycler);
  }
}
