/*
 * Binds one ImageView from a single-image widget layout that inflate adds directly into a
 * caller-given parent, which then becomes the binding's root. bind throws a NullPointerException
 * naming the id if that image is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetMiriVelSingleImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  private WidgetMiriVelSingleImageBinding(@NonNull View rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMiriVelSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check means a null parent fails with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views into parent and then binds parent itself, so getRoot returns the
    // caller's own view.
    inflater.inflate(R.layout.widget_object_recognition_single_image, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetMiriVelSingleImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.object_recognition_single_image_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new WidgetMiriVelSingleImageBinding(rootView, image);
    }
    // There is only one lookup, so id here is always object_recognition_single_image_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
