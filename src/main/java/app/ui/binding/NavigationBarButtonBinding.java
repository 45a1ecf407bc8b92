/*
 * Inflates the widgets_buttons_navigation_bar_button layout into a caller's parent and wraps that
 * parent together with its label TextView. bind needs only that one child; if it is absent, it
 * throws a NullPointerException naming the label's id.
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

public final class NavigationBarButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textButtonLabel;

  /**
   * Private; only bind creates instances, after the label lookup succeeds.
   */
  private NavigationBarButtonBinding(@NonNull View rootView, @NonNull TextView textButtonLabel) {
    this.rootView = rootView;
    this.textButtonLabel = textButtonLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails with the message parent rather than inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent directly, and bind below then treats parent itself as the root.
    inflater.inflate(R.layout.widgets_buttons_navigation_bar_button, parent);
    return bind(parent);
  }

  @NonNull
  public static NavigationBarButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.widgets_buttons_textbutton_text_label;
      TextView textButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (textButtonLabel == null) {
        break missingId;
      }

      // No cast: rootView can be any View that contains the label.
      return new NavigationBarButtonBinding(rootView, textButtonLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
