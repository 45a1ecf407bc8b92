/*
 * Binds the widgets_buttons_enum_icon_button layout, whose views are added straight into an
 * existing parent, to an icon and a label. inflate requires a non-null parent, inflates into it,
 * and binds the parent itself, so getRoot() returns that parent rather than a new view. bind finds
 * the icon first and the label second.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnumIconButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private EnumIconButtonBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EnumIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated views have nowhere to go without a parent, so a null parent is rejected up
    // front with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent at once, before bind checks
    // for them.
    inflater.inflate(R.layout.widgets_buttons_enum_icon_button, parent);
    return bind(parent);
  }

  @NonNull
  public static EnumIconButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.widgets_buttons_enum_icon_button_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The label's ID uses the widgets_buttons_textbutton_ prefix rather than enum_icon_button;
      // the layout must define a view with that ID for bind to succeed.
      id = R.id.widgets_buttons_textbutton_text_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so any parent type is accepted.
      return new EnumIconButtonBinding(rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
