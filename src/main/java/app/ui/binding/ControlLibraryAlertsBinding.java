/*
 * Wraps the control_library_alerts_fragment layout, whose root is itself the RecyclerView, so bind
 * does no child lookups. It casts the root and exposes it both through getRoot and as alerts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ControlLibraryAlertsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView alerts;

  private ControlLibraryAlertsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView alerts) {
    this.rootView = rootView;
    this.alerts = alerts;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_library_alerts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryAlertsBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException, because the @NonNull annotation on
    // the parameter is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // alerts and rootView are the same object; a root of another type throws ClassCastException
    // here.
    RecyclerView alerts = (RecyclerView) rootView;

    return new ControlLibraryAlertsBinding((RecyclerView) rootView, alerts);
  }
}
