/*
 * Gives typed access to the LinearLayout root of the title_button_view_item layout and its image
 * and text views. inflate creates the layout and calls bind, which looks up the image and then the
 * text. bind throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view binding for the view "title_button_view_item.xml" */
public final class TitleButtonViewItemBinding implements ViewBinding {

  @NonNull private final LinearLayout root;

  @NonNull public final ImageView itemImage;

  @NonNull public final TextView itemText;

  private TitleButtonViewItemBinding(
      @NonNull LinearLayout root, @NonNull ImageView itemImage, @NonNull TextView itemText) {
    this.root = root;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleButtonViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleButtonViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root; parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.title_button_view_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleButtonViewItemBinding bind(@NonNull View rootView) {
    // The first missing view's id is kept for the error message.
    int id;
    // Two checks break out of this block; only if both views exist does control reach the return.
    missingId:
    {
      id = R.id.titleButtonViewItemImageView;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.titleButtonViewItemTextView;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TitleButtonViewItemBinding((LinearLayout) rootView, itemImage, itemText);
    }
    // If both views are missing, the image id is reported, because the image check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
