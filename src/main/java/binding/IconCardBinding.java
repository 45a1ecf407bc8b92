/*
 * Holds typed references to the icon_card layout, whose root view is itself the MaterialCardView,
 * so rootView and card refer to the same object. inflate builds the layout unattached, optionally
 * adds it to the parent and passes the root to bind. bind casts the root and then finds the icon,
 * title and badge by id, throwing with the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.telvivel.welvirix.android.release.R;

/**
 * View binding for the icon_card layout; the root view is the card itself.
 */
public final class IconCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same instance as rootView, exposed again under the card name.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView badge;

  private IconCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.title = title;
    this.badge = badge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IconCardBinding bind(@NonNull View view) {
    // The cast comes before any lookup, so a root of another type fails with a ClassCastException
    // before any id is checked.
    MaterialCardView card = (MaterialCardView) view;
    int id;
    // A missing child breaks to the throw, with id naming that child.
    missingId: {
      id = R.id.iconCardIcon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconCardTitle;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.iconCardBadge;
      ImageView badge = ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }

      return new IconCardBinding(card, card, icon, title, badge);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IconCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
