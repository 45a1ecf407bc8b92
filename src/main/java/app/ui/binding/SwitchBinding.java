/*
 * Binds the two image views of the switch widget layout, which is inflated directly into a
 * required parent that then serves as the binding's root. inflate adds the layout's views to
 * parent and binds parent. bind resolves the thumb id and then the track id, throwing with the
 * name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from the id widgets_switch_thumb. The field name does not contain that id.
   */
  @NonNull
  public final ImageView widgetsSwitchImageView;

  /**
   * Bound from the id widgets_switch_track.
   */
  @NonNull
  public final ImageView widgetsSwitchImageView2;

  private SwitchBinding(@NonNull View rootView, @NonNull ImageView widgetsSwitchImageView,
      @NonNull ImageView widgetsSwitchImageView2) {
    this.rootView = rootView;
    this.widgetsSwitchImageView = widgetsSwitchImageView;
    this.widgetsSwitchImageView2 = widgetsSwitchImageView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this makes a null parent fail immediately with the
    // message "parent", before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to parent.
    // parent then becomes the root handed to bind.
    inflater.inflate(R.layout.widgets_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static SwitchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run thumb first, then track. If the thumb is present but the track is missing, id
    // holds R.id.widgets_switch_track at the break, and that name appears in the exception.
    missingId: {
      id = R.id.widgets_switch_thumb;
      ImageView widgetsSwitchImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetsSwitchImageView == null) {
        break missingId;
      }

      id = R.id.widgets_switch_track;
      ImageView widgetsSwitchImageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetsSwitchImageView2 == null) {
        break missingId;
      }

      return new SwitchBinding(rootView, widgetsSwitchImageView, widgetsSwitchImageView2);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
