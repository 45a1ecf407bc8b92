/*
 * Wraps one inflated color-picker list row and gives typed access to its RelativeLayout root, an
 * ImageView swatch and a TextView label. Both inflate overloads build the row from its layout
 * resource and pass it to bind. bind looks up each child by id and throws a NullPointerException
 * naming the first id it cannot find. The references are final, so a holder can keep the binding
 * for as long as the row lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ColorPickerAlertViewListElementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorSwatch;

  @NonNull
  public final TextView colorNameText;

  private ColorPickerAlertViewListElementBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView colorSwatch, @NonNull TextView colorNameText) {
    this.rootView = rootView;
    this.colorSwatch = colorSwatch;
    this.colorNameText = colorNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerAlertViewListElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerAlertViewListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that parent, while false
    // keeps the row detached so this method decides whether to attach it.
    View root = inflater.inflate(R.layout.color_picker_alert_view_list_element, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerAlertViewListElementBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from this labeled block skips the return and reaches the throw, with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.color_picker_alert_view_list_element_color;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing carries the id.
      ImageView colorSwatch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorSwatch == null) {
        break missingId;
      }

      id = R.id.color_picker_alert_view_list_element_text;
      TextView colorNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (colorNameText == null) {
        break missingId;
      }

      return new ColorPickerAlertViewListElementBinding((RelativeLayout) rootView, colorSwatch,
          colorNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
