/*
 * Binds the widget_appliance_tile_item layout: a MaterialCardView root with two image views, three
 * text views and a ConstraintLayout found beneath it. inflate creates the tree and delegates to
 * bind. bind looks up the six children by ID in order, throws naming the first missing one, and
 * otherwise returns the binding. The card field is the root itself, so card and getRoot() return
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetApplianceTileItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView brandImage;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView demoBadge;

  @NonNull
  public final AppCompatImageView keyVisual;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private WidgetApplianceTileItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView brandImage, @NonNull MaterialCardView card,
      @NonNull TextView demoBadge, @NonNull AppCompatImageView keyVisual,
      @NonNull ConstraintLayout layout, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.card = card;
    this.demoBadge = demoBadge;
    this.keyVisual = keyVisual;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetApplianceTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetApplianceTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the card root itself, which bind casts to
    // MaterialCardView.
    View root = inflater.inflate(R.layout.widget_appliance_tile_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetApplianceTileItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.widget_appliance_tile_brand_image_view;
      AppCompatImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      // Taken from the root rather than searched, because the lookup covers only descendants.
      // Since it sits after the first lookup, a root that is not a MaterialCardView throws
      // ClassCastException only once the brand image has been found.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.widget_appliance_tile_demo_badge;
      TextView demoBadge = ViewBindings.findChildViewById(rootView, id);
      if (demoBadge == null) {
        break missingId;
      }

      id = R.id.widget_appliance_tile_key_visual;
      AppCompatImageView keyVisual = ViewBindings.findChildViewById(rootView, id);
      if (keyVisual == null) {
        break missingId;
      }

      id = R.id.widget_appliance_tile_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.widget_appliance_tile_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.widget_appliance_tile_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six lookups succeeded; the root is cast again for rootView, giving the same object
      // already stored as card.
      return new WidgetApplianceTileItemBinding((MaterialCardView) rootView, brandImage, card,
          demoBadge, keyVisual, layout, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the last ID tried, which is the first one in lookup order that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
