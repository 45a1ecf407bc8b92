/*
 * Wraps a single gallery tile whose root is a card holding one image view. The inflate methods
 * create the tile detached and optionally attach it to a parent. bind then checks for the image
 * child and casts the root to the card type. A missing image yields a NullPointerException naming
 * its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GallerySelectorTileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView image;

  private GallerySelectorTileBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySelectorTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the tile has no parent layout params until something else adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySelectorTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the tile's own root is returned and bound. The parent,
    // when given, only supplies layout params before the manual addView.
    View root = inflater.inflate(com.telvivel.welvirix.android.release.R.layout.widget_gallery_selector_tile_item,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySelectorTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.gallery_selector_tile_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast comes after the image lookup succeeds, so a layout missing the image reports that
      // id even if its root is not a card.
      return new GallerySelectorTileBinding((MaterialCardView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
