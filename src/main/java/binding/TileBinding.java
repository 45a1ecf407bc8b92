/*
 * Holds typed references to the six required views of the tile layout, whose root must be a
 * FrameLayout. Both inflate overloads build the root without attaching it, add it to the parent if
 * asked and pass it to bind. bind looks up divider, icon, card, badge, label and overlay in that
 * order and throws naming the first id it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.telvivel.welvirix.android.release.R;

/**
 * View binding for the tile layout.
 */
public final class TileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The divider and overlay are typed as plain View, so any widget carrying these ids satisfies
   * the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView label;

  @NonNull
  public final View overlay;

  private TileBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull MaterialCardView card, @NonNull ImageView badge,
      @NonNull TextView label, @NonNull View overlay) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.card = card;
    this.badge = badge;
    this.label = label;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileBinding bind(@NonNull View view) {
    int id;
    // A failed lookup breaks out with id set to the missing view; for example, without a badge the
    // message ends with the resource name of R.id.tileBadge.
    missingId: {
      id = R.id.tileDivider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tileIcon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tileCard;
      MaterialCardView card = ViewBindings.findChildViewById(view, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.tileBadge;
      ImageView badge = ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tileLabel;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tileOverlay;
      View overlay = ViewBindings.findChildViewById(view, id);
      if (overlay == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all six lookups, so a wrong root type surfaces
      // here as a ClassCastException.
      return new TileBinding((FrameLayout) view, divider, icon, card, badge, label, overlay);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; the parent only supplies layout
    // params, and attaching happens in the step below.
    View root = inflater.inflate(R.layout.tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
