/*
 * Binds the fragment_appliance_control_new layout, whose root is itself a ControlsRecyclerView.
 * Because of this, the binding's root and its recyclerView field are the same object. Both inflate
 * overloads end in bind, which only checks the view for null and casts it; it looks up no children
 * by ID.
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

public final class ControlsRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ControlsRecyclerView rootView;

  /**
   * Same instance as rootView, because bind passes the one view for both.
   */
  @NonNull
  public final ControlsRecyclerView recyclerView;

  private ControlsRecyclerViewBinding(@NonNull ControlsRecyclerView rootView,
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
  public static ControlsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appliance_control_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsRecyclerViewBinding bind(@NonNull View rootView) {
    // bind looks up no children, so this is its only guard against a null argument; the exception
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a ControlsRecyclerView, such as a
    // view taken from some other layout.
    ControlsRecyclerView recyclerView = (ControlsRecyclerView) rootView;
    return new ControlsRecyclerViewBinding((ControlsRecyclerView) rootView, recyclerView);
  }
}
