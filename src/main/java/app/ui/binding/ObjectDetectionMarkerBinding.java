/*
 * Binds the object-detection marker. Its root is a ViewSwitcher, and below it sit a collapsed
 * view, an expanded LinearLayout, a name TextView and a more button. bind resolves those four by
 * id. The switcher field is not looked up: it is the root itself, so rootView and switcher always
 * refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ObjectDetectionMarkerBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final View markerCollapsedView;

  @NonNull
  public final LinearLayout markerExpandedView;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ViewSwitcher switcher;

  private ObjectDetectionMarkerBinding(@NonNull ViewSwitcher rootView,
      @NonNull View markerCollapsedView, @NonNull LinearLayout markerExpandedView,
      @NonNull AppCompatImageView moreButton, @NonNull TextView nameTv,
      @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.markerCollapsedView = markerCollapsedView;
    this.markerExpandedView = markerExpandedView;
    this.moreButton = moreButton;
    this.nameTv = nameTv;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    // Returns the same instance as the public switcher field.
    return rootView;
  }

  @NonNull
  public static ObjectDetectionMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectDetectionMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_object_detection_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObjectDetectionMarkerBinding bind(@NonNull View rootView) {
    int id;
    // Only the four looked-up children go through this labeled block. A missing one leaves id set
    // to it, for example R.id.moreButton when both marker views exist but the button does not.
    missingId: {
      id = R.id.markerCollapsedView;
      View markerCollapsedView = ViewBindings.findChildViewById(rootView, id);
      if (markerCollapsedView == null) {
        break missingId;
      }

      id = R.id.markerExpandedView;
      LinearLayout markerExpandedView = ViewBindings.findChildViewById(rootView, id);
      if (markerExpandedView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The root view is itself the switcher.
      ViewSwitcher switcher = (ViewSwitcher) rootView;

      // The root argument and switcher are the same cast object. If the root is not a
      // ViewSwitcher, the cast above has already thrown ClassCastException.
      return new ObjectDetectionMarkerBinding((ViewSwitcher) rootView, markerCollapsedView,
          markerExpandedView, moreButton, nameTv, switcher);
    }
    // Reached only through a break from one of the four lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
