/*
 * Binds the fragment_appliance_videos layout. inflate builds the tree from the layout resource and
 * passes its root to bind, which looks up the empty-message text, the ListControl and a top
 * divider by ID. The root ConstraintLayout is stored twice: once as the private root behind
 * getRoot and once as the public layout field, so both refer to the same view instance. A missing
 * child aborts with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListControl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentApplianceVideosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView emptyMessage;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ListControl videosList;

  /**
   * Typed only as View, so callers get just the generic View operations on it.
   */
  @NonNull
  public final View topDivider;

  private FragmentApplianceVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView emptyMessage, @NonNull ConstraintLayout layout,
      @NonNull ListControl videosList, @NonNull View topDivider) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.layout = layout;
    this.videosList = videosList;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplianceVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplianceVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the value passed to
    // bind the layout root. Passing parent still lets the inflater build layout params suited to
    // it.
    View root = inflater.inflate(R.layout.fragment_appliance_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplianceVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentApplianceVideosEmptyMessage;
      AppCompatTextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      // The root view itself is also exposed as the layout field
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The layout field needs no lookup and cannot be missing, so only the three child lookups
      // can lead to the exception. The cast just above still throws if the root is not a
      // ConstraintLayout.
      id = R.id.fragmentApplianceVideosList;
      ListControl videosList = ViewBindings.findChildViewById(rootView, id);
      if (videosList == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceVideosTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new FragmentApplianceVideosBinding((ConstraintLayout) rootView, emptyMessage, layout,
          videosList, topDivider);
    }
    // id still holds the ID of whichever lookup returned null; for example, it holds the top
    // divider's ID when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
