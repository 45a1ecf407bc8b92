/*
 * Binds a navigation bar layout made of left and right containers, a title text and a title image,
 * inflated directly into a supplied parent. inflate adds the layout's views to the parent and
 * binds the parent, so getRoot returns that parent rather than a new view. bind looks up the four
 * children in a fixed order and stops with a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Both containers are typed LinearLayout, so callers can add child views to either side; the
   * binding never fills them itself.
   */
  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleImage;

  private NavigationBarBinding(@NonNull View rootView, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull TextView title,
      @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.title = title;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root view of the binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored. Inflating with a non-null parent and no attach flag adds the
    // layout to parent and returns parent, which bind then searches.
    inflater.inflate(R.layout.widgets_navigationbar, parent);
    return bind(parent);
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run left container, right container, title, then title image; when more than one
      // is absent, the first in this order is named.
      id = R.id.widgets_navigationbar_left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.widgets_navigationbar_right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.widgets_navigationbar_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.widgets_navigationbar_title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      return new NavigationBarBinding(rootView, leftContainer, rightContainer, title, titleImage);
    }
    // id is the id set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
