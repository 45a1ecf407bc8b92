/*
 * Binds the plant pod fragment layout: a ConstraintLayout root holding three RecyclerViews, for a
 * list, for microgreens and for pods. The inflate overloads inflate without attaching, add the
 * root to a parent only when asked, and pass the root to bind. bind finds the three recyclers in
 * order and throws with the resource name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class PlantPodFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each recycler is exposed as found; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final RecyclerView microgreenRecycler;

  @NonNull
  public final RecyclerView podsRecycler;

  private PlantPodFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listRecycler, @NonNull RecyclerView microgreenRecycler,
      @NonNull RecyclerView podsRecycler) {
    this.rootView = rootView;
    this.listRecycler = listRecycler;
    this.microgreenRecycler = microgreenRecycler;
    this.podsRecycler = podsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantPodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantPodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps layout params sized for the parent while
    // returning the fragment root itself.
    View root = inflater.inflate(R.layout.control_library_plant_pod_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantPodFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // With podsRecycler missing, the first two lookups pass, id becomes R.id.podsRecycler, and the
    // break sends that id to the error path.
    missingId: {
      id = R.id.listRecycler;
      RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listRecycler == null) {
        break missingId;
      }

      id = R.id.microgreenRecycler;
      RecyclerView microgreenRecycler = ViewBindings.findChildViewById(rootView, id);
      if (microgreenRecycler == null) {
        break missingId;
      }

      id = R.id.podsRecycler;
      RecyclerView podsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (podsRecycler == null) {
        break missingId;
      }

      // The cast ties bind to a ConstraintLayout root.
      return new PlantPodFragmentBinding((ConstraintLayout) rootView, listRecycler,
          microgreenRecycler, podsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
