/*
 * Binds the step-process item, whose layout is inflated straight into a caller-supplied parent.
 * The binding's root is that parent, not a view of its own. There is no parentless inflate: the
 * parent is required, and bind then looks up the spinner, icon and two texts inside it, throwing
 * with the first missing id.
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
import com.telvivel.welvirix.app.widgets.ActivitySpinner;

public final class StepProcessItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActivitySpinner activitySpinner;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private StepProcessItemBinding(@NonNull View rootView,
      @NonNull ActivitySpinner activitySpinner, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.activitySpinner = activitySpinner;
    this.description = description;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StepProcessItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the children are added to parent and parent is what bind
    // receives. With null there would be nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent. Its return value,
    // which is parent itself, is not needed.
    inflater.inflate(R.layout.widgets_step_process_item, parent);
    return bind(parent);
  }

  @NonNull
  public static StepProcessItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.step_process_item_activity_spinner;
      ActivitySpinner activitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (activitySpinner == null) {
        break missingId;
      }

      id = R.id.step_process_item_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.step_process_item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.step_process_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, because it is whatever parent the caller
      // supplied.
      return new StepProcessItemBinding(rootView, activitySpinner, description, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
