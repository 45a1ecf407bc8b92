/*
 * Binds the widgets_buttons_link_button layout into a caller's container. inflate attaches the
 * layout's views to parent and binds parent. bind then finds the icon and the text label by id and
 * throws naming the first one absent. The root is typed as View and is whatever was passed to
 * bind, so the binding never casts it.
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

public final class LinkButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView widgetsButtonsLinkButtonIcon;

  @NonNull
  public final TextView widgetsButtonsTextbuttonTextLabel;

  private LinkButtonBinding(@NonNull View rootView, @NonNull ImageView widgetsButtonsLinkButtonIcon,
      @NonNull TextView widgetsButtonsTextbuttonTextLabel) {
    this.rootView = rootView;
    this.widgetsButtonsLinkButtonIcon = widgetsButtonsLinkButtonIcon;
    this.widgetsButtonsTextbuttonTextLabel = widgetsButtonsTextbuttonTextLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed before inflating, since parent is both the attach target and the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views instead of returning a detached tree; the returned view is unused because
    // parent is bound instead.
    inflater.inflate(R.layout.widgets_buttons_link_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LinkButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.widgets_buttons_link_button_icon;
      ImageView widgetsButtonsLinkButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetsButtonsLinkButtonIcon == null) {
        break missingId;
      }

      // Reached only after the icon was found; an absent label is reported as
      // widgets_buttons_textbutton_text_label.
      id = R.id.widgets_buttons_textbutton_text_label;
      TextView widgetsButtonsTextbuttonTextLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetsButtonsTextbuttonTextLabel == null) {
        break missingId;
      }

      return new LinkButtonBinding(rootView, widgetsButtonsLinkButtonIcon,
          widgetsButtonsTextbuttonTextLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
