/*
 * Binds the widget_microgreen_view layout, whose root must be a PlantPodView, to eleven required
 * child views. inflate produces the tree and passes it to bind. bind resolves the children in a
 * fixed order, starting with hole and ending with the plus image. It either returns a binding with
 * every field set or throws, naming the first missing id. Callers reach the root through getRoot,
 * typed as PlantPodView, and reach each child through its public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodSelectionIndicatorView;
import com.telvivel.welvirix.app.ui2019.widgets.plantPodView.PlantPodView;

public final class MicrogreenViewBinding implements ViewBinding {
  /**
   * Typed as PlantPodView because bind casts the root to that class before storing it.
   */
  @NonNull
  private final PlantPodView rootView;

  @NonNull
  public final ImageView hole;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final FrameLayout deleteImageContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBorder;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView imageDelete;

  /**
   * Declared as PlantPodSelectionIndicatorView, so a view with this id that has a different class
   * would fail the assignment in bind.
   */
  @NonNull
  public final PlantPodSelectionIndicatorView imageOverlay;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView labelSelectionIndicator;

  @NonNull
  public final ImageView plusImage;

  /**
   * Called only from bind, after all eleven lookups have succeeded.
   */
  private MicrogreenViewBinding(@NonNull PlantPodView rootView, @NonNull ImageView hole,
      @NonNull ImageView deleteImage, @NonNull FrameLayout deleteImageContainer,
      @NonNull ImageView image, @NonNull ImageView imageBorder,
      @NonNull FrameLayout imageContainer, @NonNull ImageView imageDelete,
      @NonNull PlantPodSelectionIndicatorView imageOverlay, @NonNull TextView label,
      @NonNull ImageView labelSelectionIndicator, @NonNull ImageView plusImage) {
    this.rootView = rootView;
    this.hole = hole;
    this.deleteImage = deleteImage;
    this.deleteImageContainer = deleteImageContainer;
    this.image = image;
    this.imageBorder = imageBorder;
    this.imageContainer = imageContainer;
    this.imageDelete = imageDelete;
    this.imageOverlay = imageOverlay;
    this.label = label;
    this.labelSelectionIndicator = labelSelectionIndicator;
    this.plusImage = plusImage;
  }

  @Override
  @NonNull
  public PlantPodView getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrogreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicrogreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root when requested, and
    // it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.widget_microgreen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicrogreenViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Any null lookup breaks out of this block and skips the return, leaving id set to the id that
    // failed.
    missingId: {
      // hole is checked first, so when it is missing its id is reported even if other children are
      // also absent.
      id = R.id.hole;
      ImageView hole = ViewBindings.findChildViewById(rootView, id);
      if (hole == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_delete_image;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_delete_image_container;
      FrameLayout deleteImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageContainer == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_image_border;
      ImageView imageBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageBorder == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_image_delete;
      ImageView imageDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_image_overlay;
      PlantPodSelectionIndicatorView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_label_selection_indicator;
      ImageView labelSelectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (labelSelectionIndicator == null) {
        break missingId;
      }

      id = R.id.widget_plant_pod_view_plus_image;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a PlantPodView.
      return new MicrogreenViewBinding((PlantPodView) rootView, hole, deleteImage,
          deleteImageContainer, image, imageBorder, imageContainer, imageDelete, imageOverlay,
          label, labelSelectionIndicator, plusImage);
    }
    // Example: with hole and both delete views present but widget_plant_pod_view_image missing, id
    // stops at that value. The message then ends with its full resource name, and the image border
    // and the later children are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
