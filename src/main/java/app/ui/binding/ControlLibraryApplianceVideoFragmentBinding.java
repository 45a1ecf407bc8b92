/*
 * Typed holder for the control_library_appliance_video_fragment layout, whose only required child
 * is a ListControl. inflate builds the tree and passes its root to bind, which looks up that child
 * and either returns a holder or throws a NullPointerException naming the missing id. Callers with
 * an already inflated tree can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;

public final class ControlLibraryApplianceVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its id, R.id.controlsLibApplianceVideosList, which bind uses for
   * the lookup.
   */
  @NonNull
  public final ListControl applianceVideosList;

  private ControlLibraryApplianceVideoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListControl applianceVideosList) {
    this.rootView = rootView;
    this.applianceVideosList = applianceVideosList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlLibraryApplianceVideoFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryApplianceVideoFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.control_library_appliance_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryApplianceVideoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.controlsLibApplianceVideosList;
      ListControl applianceVideosList = ViewBindings.findChildViewById(rootView, id);
      if (applianceVideosList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with a ClassCastException instead of returning.
      return new ControlLibraryApplianceVideoFragmentBinding((ConstraintLayout) rootView,
          applianceVideosList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
