/*
 * Binds an icon and a text label from widgets_buttons_expand_button, inflated directly into a
 * caller-supplied parent that then serves as the binding's root. inflateInto attaches the content
 * and calls bind on the parent. bind requires both views and otherwise throws a
 * NullPointerException naming the missing id.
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

public final class WidgetsButtonsExpandButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView widgetsButtonsExpandButtonToggleIcon;

  @NonNull
  public final TextView widgetsButtonsTextbuttonTextLabel;

  private WidgetsButtonsExpandButtonBinding(@NonNull View rootView,
      @NonNull ImageView widgetsButtonsExpandButtonToggleIcon,
      @NonNull TextView widgetsButtonsTextbuttonTextLabel) {
    this.rootView = rootView;
    this.widgetsButtonsExpandButtonToggleIcon = widgetsButtonsExpandButtonToggleIcon;
    this.widgetsButtonsTextbuttonTextLabel = widgetsButtonsTextbuttonTextLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsButtonsExpandButtonBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check fails before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches to parent, so the children land in parent and bind can search
    // it.
    inflater.inflate(R.layout.widgets_buttons_expand_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsButtonsExpandButtonBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The icon is checked first, so when both views are missing the message names the icon's id.
      id = R.id.widgets_buttons_expand_button_toggle_icon;
      ImageView widgetsButtonsExpandButtonToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetsButtonsExpandButtonToggleIcon == null) {
        break missingId;
      }

      id = R.id.widgets_buttons_textbutton_text_label;
      TextView widgetsButtonsTextbuttonTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetsButtonsTextbuttonTextLabel == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View containing both ids can be bound.
      return new WidgetsButtonsExpandButtonBinding(rootView,
          widgetsButtonsExpandButtonToggleIcon, widgetsButtonsTextbuttonTextLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
