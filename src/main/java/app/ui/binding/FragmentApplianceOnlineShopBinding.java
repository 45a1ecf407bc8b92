/*
 * Binds the fragment_appliance_online_shop layout, whose root view is the ControlsRecyclerView
 * itself. As a result, the public recyclerView field and getRoot return the same object. inflate
 * builds the view and hands it to bind, which performs no child lookups.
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

public final class FragmentApplianceOnlineShopBinding implements ViewBinding {
  @NonNull
  private final ControlsRecyclerView rootView;

  @NonNull
  public final ControlsRecyclerView recyclerView;

  private FragmentApplianceOnlineShopBinding(@NonNull ControlsRecyclerView rootView,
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
  public static FragmentApplianceOnlineShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplianceOnlineShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching afterwards with addView
    // keeps root as the inflated view, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appliance_online_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplianceOnlineShopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is needed: the root is cast once for the field and again for the root, and
    // both refer to the same view.
    ControlsRecyclerView recyclerView = (ControlsRecyclerView) rootView;

    return new FragmentApplianceOnlineShopBinding((ControlsRecyclerView) rootView, recyclerView);
  }
}
