/*
 * Wraps a RecyclerView that is itself the whole layout, so the root and the recycler field are one
 * view. inflate builds the view with the parent's layout params, attaches it only on request, and
 * hands it to bind, which does the type check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import androidx.viewbinding.ViewBinding;

public final class ApplianceStatisticsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private ApplianceStatisticsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplianceStatisticsBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into an NPE naming the argument, before the cast below
    // can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the recycler; a root of any other type fails
    // here with ClassCastException.
    RecyclerView recycler = (RecyclerView) rootView;

    return new ApplianceStatisticsBinding((RecyclerView) rootView, recycler);
  }

  @NonNull
  public static ApplianceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply layout params, while attaching stays under this
    // method's control; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_appliance_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ApplianceStatisticsBinding.bind(root);
  }
}
