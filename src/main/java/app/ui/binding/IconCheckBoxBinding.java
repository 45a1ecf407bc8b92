/*
 * Binds the four views of widgets_iconcheckbox, a checkbox, an image and two text views, into one
 * holder. Unlike a layout with its own root, this one is inflated directly into a parent that the
 * caller supplies, and that parent becomes the binding's root. bind then searches that parent for
 * the four ids and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class IconCheckBoxBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's parent rather than a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox widgetsIconCheckBoxCheckbox;

  @NonNull
  public final ImageView widgetsIconCheckBoxImageView;

  @NonNull
  public final TextView widgetsIconCheckBoxMainTextView;

  @NonNull
  public final TextView widgetsIconCheckBoxSubTextTextView;

  private IconCheckBoxBinding(@NonNull View rootView, @NonNull CheckBox widgetsIconCheckBoxCheckbox,
      @NonNull ImageView widgetsIconCheckBoxImageView,
      @NonNull TextView widgetsIconCheckBoxMainTextView,
      @NonNull TextView widgetsIconCheckBoxSubTextTextView) {
    this.rootView = rootView;
    this.widgetsIconCheckBoxCheckbox = widgetsIconCheckBoxCheckbox;
    this.widgetsIconCheckBoxImageView = widgetsIconCheckBoxImageView;
    this.widgetsIconCheckBoxMainTextView = widgetsIconCheckBoxMainTextView;
    this.widgetsIconCheckBoxSubTextTextView = widgetsIconCheckBoxSubTextTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before any inflation, with the message "parent"; the annotation alone does not
    // stop a plain Java caller from passing null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent, so no addView call follows, and
    // the parent, not a new root, is passed on to bind.
    inflater.inflate(R.layout.widgets_iconcheckbox, parent);
    return bind(parent);
  }

  @NonNull
  public static IconCheckBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups walk beneath the parent, so views the parent already held are searched along with
    // the inflated ones; the first missing id stops the search.
    missingId: {
      id = R.id.widgets_icon_check_box_checkbox;
      CheckBox widgetsIconCheckBoxCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (widgetsIconCheckBoxCheckbox == null) {
        break missingId;
      }

      id = R.id.widgets_icon_check_box_image_view;
      ImageView widgetsIconCheckBoxImageView = ViewBindings.findChildViewById(rootView, id);
      if (widgetsIconCheckBoxImageView == null) {
        break missingId;
      }

      id = R.id.widgets_icon_check_box_main_text_view;
      TextView widgetsIconCheckBoxMainTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetsIconCheckBoxMainTextView == null) {
        break missingId;
      }

      id = R.id.widgets_icon_check_box_sub_text_text_view;
      TextView widgetsIconCheckBoxSubTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetsIconCheckBoxSubTextTextView == null) {
        break missingId;
      }

      return new IconCheckBoxBinding(rootView, widgetsIconCheckBoxCheckbox,
          widgetsIconCheckBoxImageView, widgetsIconCheckBoxMainTextView,
          widgetsIconCheckBoxSubTextTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
