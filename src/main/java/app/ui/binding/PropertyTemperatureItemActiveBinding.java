/*
 * Binds the active state of a temperature property item: an image and a text view under a
 * RelativeLayout root. bind finds the image, then the text, and throws a NullPointerException
 * naming the first one that is missing. inflate and inflateAttached both create the layout and
 * then route through bind, so callers always get both views or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class PropertyTemperatureItemActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activeImage;

  @NonNull
  public final TextView activeText;

  private PropertyTemperatureItemActiveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activeImage, @NonNull TextView activeText) {
    this.rootView = rootView;
    this.activeImage = activeImage;
    this.activeText = activeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyTemperatureItemActiveBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if the image is found but the text view is
    // not, the exception names the text view's resource and never the image's.
    missingId: {
      id = R.id.mcp_property_temperature_item_active_image_view;
      ImageView activeImage = ViewBindings.findChildViewById(rootView, id);
      if (activeImage == null) {
        break missingId;
      }

      id = R.id.mcp_property_temperature_item_active_text_view;
      TextView activeText = ViewBindings.findChildViewById(rootView, id);
      if (activeText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other type fails this cast with ClassCastException.
      return new PropertyTemperatureItemActiveBinding((RelativeLayout) rootView, activeImage,
          activeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PropertyTemperatureItemActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are generated for the root at inflation time.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static PropertyTemperatureItemActiveBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters, because attach is false. Adding to it is
    // left to the attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mcp_property_temperature_item_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
