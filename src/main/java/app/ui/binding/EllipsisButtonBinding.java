/*
 * Binds the widgets_buttons_ellipsis_button layout, which is inflated straight into a
 * caller-supplied parent instead of under a root of its own. The binding's root is therefore that
 * parent, and bind searches the parent for both labels.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class EllipsisButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView ellipsisLabel;

  @NonNull
  public final TextView textLabel;

  private EllipsisButtonBinding(@NonNull View rootView, @NonNull TextView ellipsisLabel,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.ellipsisLabel = ellipsisLabel;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EllipsisButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached form of inflate here: parent is required. A null parent fails at this
    // point, with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind runs on parent
    // rather than on the return value.
    inflater.inflate(R.layout.widgets_buttons_ellipsis_button, parent);
    return bind(parent);
  }

  @NonNull
  public static EllipsisButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.widgets_buttons_ellipsisbutton_ellipsis_label;
      TextView ellipsisLabel = ViewBindings.findChildViewById(rootView, id);
      if (ellipsisLabel == null) {
        break missingId;
      }

      id = R.id.widgets_buttons_textbutton_text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // No cast is made, so any view that contains both labels is accepted as the root.
      return new EllipsisButtonBinding(rootView, ellipsisLabel, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
