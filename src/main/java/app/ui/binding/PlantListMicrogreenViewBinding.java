/*
 * Binds the microgreen plant list item layout, whose root is a PlantListItemView, exposing a
 * shapeable image, a label and a growing label. The one-argument inflate delegates with no parent.
 * The three-argument form inflates without attaching, optionally adds the root to the parent, then
 * calls bind. bind resolves three ids in order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantListItemView;
import com.google.android.material.imageview.ShapeableImageView;

public final class PlantListMicrogreenViewBinding implements ViewBinding {
  /**
   * Typed as the custom item view, so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final PlantListItemView rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView growingLabel;

  private PlantListMicrogreenViewBinding(@NonNull PlantListItemView rootView,
      @NonNull ShapeableImageView image, @NonNull TextView label, @NonNull TextView growingLabel) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.growingLabel = growingLabel;
  }

  @Override
  @NonNull
  public PlantListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantListMicrogreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantListMicrogreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null because addView is then called on it.
    // The inflated root is returned either way.
    View root = inflater.inflate(R.layout.widget_plant_list_microgreen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantListMicrogreenViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.widget_plant_list_pod_view_image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.widget_plant_list_pod_view_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Checked last, so a layout missing both the label and the growing label reports only the
      // label's id.
      id = R.id.widget_plant_pod_view_growing_label;
      TextView growingLabel = ViewBindings.findChildViewById(rootView, id);
      if (growingLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given any root other than a PlantListItemView, even
      // when all three children exist.
      return new PlantListMicrogreenViewBinding((PlantListItemView) rootView, image, label,
          growingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
