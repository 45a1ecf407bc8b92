/*
 * Binds a LinearLayout root that serves as the container and holds one description TextView. bind
 * performs a single child lookup and builds the binding with the root passed in twice, so rootView
 * and temperatureItemComplexDescriptionContainer are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class TemperatureItemComplexDescriptionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mcpTemperatureItemComplexDescription;

  // The root layout, exposed as a child field as well.
  @NonNull
  public final LinearLayout temperatureItemComplexDescriptionContainer;

  private TemperatureItemComplexDescriptionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mcpTemperatureItemComplexDescription,
      @NonNull LinearLayout temperatureItemComplexDescriptionContainer) {
    this.rootView = rootView;
    this.mcpTemperatureItemComplexDescription = mcpTemperatureItemComplexDescription;
    this.temperatureItemComplexDescriptionContainer = temperatureItemComplexDescriptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureItemComplexDescriptionContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureItemComplexDescriptionContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root that bind casts; attaching, when
    // requested, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.temperature_item_complex_description_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureItemComplexDescriptionContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mcp_temperature_item_complex_description;
      // findChildViewById searches below rootView and does not match rootView itself, which is why
      // the container is taken from the cast root instead of being looked up.
      TextView mcpTemperatureItemComplexDescription = ViewBindings.findChildViewById(rootView, id);
      if (mcpTemperatureItemComplexDescription == null) {
        break missingId;
      }

      // This cast runs only after the description is found; a root of another class then throws
      // ClassCastException.
      LinearLayout temperatureItemComplexDescriptionContainer = (LinearLayout) rootView;
      return new TemperatureItemComplexDescriptionContainerBinding(
          temperatureItemComplexDescriptionContainer, mcpTemperatureItemComplexDescription,
          temperatureItemComplexDescriptionContainer);
    }
    // Only the description lookup can break out of the block, so this message can only name
    // mcp_temperature_item_complex_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
