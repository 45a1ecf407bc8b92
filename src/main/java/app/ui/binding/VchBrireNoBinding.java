/*
 * Binds a status tile whose MaterialCardView root holds a background image with an overlay image,
 * an icon, and title, description and time texts. inflate builds the tile from the vch_status_tile
 * layout and always finishes in bind. bind fetches all six children, so a tile is either fully
 * wired or not created at all. The public final fields give callers each view without any further
 * lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

public final class VchBrireNoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView backgroundOverlay;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private VchBrireNoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView backgroundOverlay,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.description = description;
    this.icon = icon;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VchBrireNoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the tile's root layout attributes get no layout params until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VchBrireNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the check below, which keeps one code path for both the
    // attached and detached cases.
    View root = inflater.inflate(R.layout.vch_status_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VchBrireNoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.vch_status_tile_view_background_image;
      // Each cast relies on the view at that id having the declared class. A mismatch raises
      // ClassCastException here rather than reaching the missing-id path.
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.vch_status_tile_view_background_overlay;
      ImageView backgroundOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.vch_status_tile_view_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // When the background views are present but the icon is missing, the break leaves id set to
      // the icon's id, so the message names that view.
      id = R.id.vch_status_tile_view_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.vch_status_tile_view_time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.vch_status_tile_view_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed; getRoot returns this same
      // object.
      return new VchBrireNoBinding((MaterialCardView) rootView, backgroundImage,
          backgroundOverlay, description, icon, time, title);
    }
    // Resolving the id to its resource name gives a readable message, such as one ending in
    // id/vch_status_tile_view_time when only the time text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
