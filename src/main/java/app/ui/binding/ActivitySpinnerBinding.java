/*
 * Wraps the spinner layout's circle and icon views. The layout is inflated straight into a parent
 * the caller supplies, and bind then looks both views up under that parent, so the parent, not a
 * new view, becomes the root. bind is the only constructor path, and it either returns a binding
 * holding both views or throws.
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
import com.telvivel.welvirix.app.widgets.component_views.GradientCircleView;

public final class ActivitySpinnerBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final GradientCircleView spinnerCircle;

  @NonNull
  public final ImageView spinnerIcon;

  private ActivitySpinnerBinding(@NonNull View root, @NonNull GradientCircleView spinnerCircle,
      @NonNull ImageView spinnerIcon) {
    this.root = root;
    this.spinnerCircle = spinnerCircle;
    this.spinnerIcon = spinnerIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no form without a parent, because the layout's views are added to parent and then
    // searched for there. A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widgets_activity_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivitySpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first view that was not
    // found. If both views are absent, the message names the circle id, because the icon is never
    // searched.
    missingId: {
      id = R.id.widgets_activity_spinner_circle;
      GradientCircleView spinnerCircle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCircle == null) {
        break missingId;
      }

      id = R.id.widgets_activity_spinner_icon;
      ImageView spinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIcon == null) {
        break missingId;
      }

      return new ActivitySpinnerBinding(rootView, spinnerCircle, spinnerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
