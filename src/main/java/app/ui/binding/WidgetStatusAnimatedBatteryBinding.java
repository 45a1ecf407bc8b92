/*
 * Binds the animated battery status widget, inflated straight into a caller's parent, to a battery
 * icon, a percentage text and a charging frame image. inflate adds the layout's views to the
 * parent and binds against that parent. As a result, getRoot returns the parent, and all three
 * views must be reachable among its children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetStatusAnimatedBatteryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final TextView percentages;

  @NonNull
  public final ImageView chargingFrame;

  private WidgetStatusAnimatedBatteryBinding(@NonNull View rootView,
      @NonNull ImageView batteryIcon, @NonNull TextView percentages,
      @NonNull ImageView chargingFrame) {
    this.rootView = rootView;
    this.batteryIcon = batteryIcon;
    this.percentages = percentages;
    this.chargingFrame = chargingFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStatusAnimatedBatteryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run icon, percentages, charging frame. For example, if the first two are found
    // and the frame is missing, id holds the frame's ID and the exception names it.
    missingId: {
      id = R.id.battery_icon_view;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.battery_percentages;
      TextView percentages = ViewBindings.findChildViewById(rootView, id);
      if (percentages == null) {
        break missingId;
      }

      id = R.id.charging_frame;
      ImageView chargingFrame = ViewBindings.findChildViewById(rootView, id);
      if (chargingFrame == null) {
        break missingId;
      }

      // No cast is applied here, so bind accepts a root of any View type, unlike bindings that
      // require a specific layout class.
      return new WidgetStatusAnimatedBatteryBinding(rootView, batteryIcon, percentages,
          chargingFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetStatusAnimatedBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not checked at run time, so a null parent is rejected explicitly with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a parent is given, the views are attached immediately and the parent is returned.
    // That parent is then passed to bind instead of the inflated view.
    inflater.inflate(R.layout.widget_status_animated_battery_item, parent);
    return bind(parent);
  }
}
