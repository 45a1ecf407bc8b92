/*
 * Binds the description-container layout of a horizontal wheel item, whose root is a LinearLayout.
 * It exposes a description text view, the root as container, and an energy forecast view. bind
 * checks the description, casts the root, then checks the forecast view, throwing a
 * NullPointerException that names the first missing id. The inflate overloads only create the
 * hierarchy and delegate to bind.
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
import com.telvivel.welvirix.app.widgets.EnergyForecastView;

public final class McpHorizontalWheelItemDescriptionContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Not looked up by id; it is the root view cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EnergyForecastView energyForecastView;

  private McpHorizontalWheelItemDescriptionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout container,
      @NonNull EnergyForecastView energyForecastView) {
    this.rootView = rootView;
    this.description = description;
    this.container = container;
    this.energyForecastView = energyForecastView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpHorizontalWheelItemDescriptionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpHorizontalWheelItemDescriptionContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so inflate returns the layout root rather than parent.
    // With attachToParent true and parent null, addView throws.
    View root = inflater.inflate(R.layout.mcp_horizontal_wheel_item_description_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpHorizontalWheelItemDescriptionContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.mcp_horizontal_wheel_item_complex_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing description gives the missing-view error
      // first, while a non-LinearLayout root with a present description throws ClassCastException
      // before the forecast view is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.mcp_horizontal_wheel_item_complex_energy_forecast_view;
      EnergyForecastView energyForecastView = ViewBindings.findChildViewById(rootView, id);
      if (energyForecastView == null) {
        break missingId;
      }

      return new McpHorizontalWheelItemDescriptionContainerBinding((LinearLayout) rootView,
          description, container, energyForecastView);
    }
    // Reports the id that was being looked up when the search stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
