/*
 * Binds a refrigeration contents detail item layout whose ConstraintLayout root holds one
 * ObjectDetectionImageView. inflate creates the item, optionally attaches it, then bind looks up
 * that image view by id before building the binding. If the image view is missing, bind throws
 * with its resource name.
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
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.views.ObjectDetectionImageView;

public final class RefrigerationContentsDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ObjectDetectionImageView odZoomableImage;

  private RefrigerationContentsDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ObjectDetectionImageView odZoomableImage) {
    this.rootView = rootView;
    this.odZoomableImage = odZoomableImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefrigerationContentsDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item with no parent layout parameters; the caller is responsible for
    // attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefrigerationContentsDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below through addView, so bind receives the item's own root. A true
    // attachToParent with a null parent throws at that call.
    View root = inflater.inflate(R.layout.widget_refrigeration_contents_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefrigerationContentsDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.odZoomableImage;
      ObjectDetectionImageView odZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (odZoomableImage == null) {
        break missingId;
      }

      // The single lookup succeeded. The cast requires a ConstraintLayout root.
      return new RefrigerationContentsDetailItemBinding((ConstraintLayout) rootView,
          odZoomableImage);
    }
    // Only odZoomableImage can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
