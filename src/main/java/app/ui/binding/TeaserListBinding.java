/*
 * Binds a teaser list whose whole layout is a single ControlsRecyclerView. bind looks up no
 * children: the root itself is exposed both as the root and as recyclerView. inflate optionally
 * attaches the view to a parent before binding.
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

public final class TeaserListBinding implements ViewBinding {
  @NonNull
  private final ControlsRecyclerView rootView;

  /**
   * The same object as rootView, exposed under a second name for callers.
   */
  @NonNull
  public final ControlsRecyclerView recyclerView;

  private TeaserListBinding(@NonNull ControlsRecyclerView rootView,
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
  public static TeaserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_teaser_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaserListBinding bind(@NonNull View rootView) {
    // Fails early with the message rootView instead of letting a null reach the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no lookup, the only check on the root is this cast, which throws a ClassCastException
    // if the root is not a ControlsRecyclerView.
    ControlsRecyclerView recyclerView = (ControlsRecyclerView) rootView;

    return new TeaserListBinding((ControlsRecyclerView) rootView, recyclerView);
  }
}
