/*
 * Binds widget_switch_control, made of an image, a text and a Switch, to the parent it is inflated
 * into. inflateInto adds the layout's views to the given parent and binds that parent. As a result
 * getRoot returns the caller's ViewGroup, and the three children are found among its descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetSwitchControlBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Switch switchView;

  private WidgetSwitchControlBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull Switch switchView) {
    this.root = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WidgetSwitchControlBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The non-null annotation is not enforced at run time, so this check gives a clear exception
    // naming the parameter before inflation.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root, this overload attaches the inflated views to it and returns root. The
    // return value carries nothing new, so root is bound directly.
    inflater.inflate(R.layout.widget_switch_control, root);
    return bind(root);
  }

  @NonNull
  public static WidgetSwitchControlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.switchIv;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.switchTv;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.switchView;
      Switch switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root stays an uncast View because it is whatever parent the caller supplied.
      return new WidgetSwitchControlBinding(rootView, imageView, textView, switchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
