/*
 * Binds a tip tile whose root is a card containing an icon, an image, a title, a description and
 * two linear layouts. The inflate methods create the tile detached, optionally add it to a parent,
 * and pass the new root to bind. bind casts the root to MaterialCardView first, then looks up six
 * children in a fixed order and throws a NullPointerException naming the first one missing. The
 * root card is exposed twice, through getRoot and through the public tile field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipTileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Always the same object as rootView, because bind passes the one cast card for both.
   */
  @NonNull
  public final MaterialCardView tile;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleAndDescriptionLayout;

  private TipTileBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView tile,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull LinearLayout layout, @NonNull TextView title,
      @NonNull LinearLayout titleAndDescriptionLayout) {
    this.rootView = rootView;
    this.tile = tile;
    this.description = description;
    this.icon = icon;
    this.image = image;
    this.layout = layout;
    this.title = title;
    this.titleAndDescriptionLayout = titleAndDescriptionLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TipTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with a null parent and no attach, so the card has no parent layout params
    // until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is false so inflate returns the card itself. With true it would return the
    // parent, and the cast in bind would then apply to the parent instead of the card.
    View root = inflater.inflate(R.layout.tip_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipTileBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a MaterialCardView throws
    // ClassCastException even when all children are present; the card types of getRoot and tile
    // depend on it.
    MaterialCardView tile = (MaterialCardView) rootView;

    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in this order: description, icon, image, layout, title, then the
      // title-and-description layout. The first missing one in this order is reported.
      id = R.id.tipTileDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tipTileIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tipTileImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tipTileLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tipTileTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tipTileTitleAndDescriptionLayout;
      LinearLayout titleAndDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAndDescriptionLayout == null) {
        break missingId;
      }

      // tile is passed twice, filling both rootView and the public tile field.
      return new TipTileBinding(tile, tile, description, icon, image, layout, title,
          titleAndDescriptionLayout);
    }
    // id is the last id assigned before the break, that is, the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
