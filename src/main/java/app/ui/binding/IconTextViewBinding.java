/*
 * Binds the widgets_icon_text_view layout, whose views are inflated straight into a given parent
 * instead of being returned under a root of their own. For that reason the parent itself becomes
 * the holder's root, and bind searches it for the hidden text view, the image and the visible
 * text. A missing id ends bind with a NullPointerException naming it.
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

public final class IconTextViewBinding implements ViewBinding {
  /**
   * Typed as plain View, with no cast in bind, because it is the parent the layout was inflated
   * into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView hiddenTextView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private IconTextViewBinding(@NonNull View rootView, @NonNull TextView hiddenTextView,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.hiddenTextView = hiddenTextView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite @NonNull, a null parent is checked here and gives a NullPointerException with the
    // message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so calling this twice on one
    // parent adds a second set of children.
    inflater.inflate(R.layout.widgets_icon_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static IconTextViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.icon_text_view_hidden_text_view;
      TextView hiddenTextView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenTextView == null) {
        break missingId;
      }

      id = R.id.icon_text_view_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.icon_text_view_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Constructed only after all three lookups succeed, in the order hidden text, image, text.
      return new IconTextViewBinding(rootView, hiddenTextView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
