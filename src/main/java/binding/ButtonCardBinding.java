/*
 * Holds typed references to the six required widgets of the button_card layout, whose root must be
 * a FrameLayout. Both inflate overloads create the layout without attaching it, optionally add it
 * to the parent, and pass the new root to bind. bind finds each child by id in a fixed order and
 * either returns a complete binding or throws naming the first missing id.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.telvivel.welvirix.android.release.R;

/**
 * View binding for the button_card layout.
 */
public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleLabel;

  private ButtonCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatButton actionButton, @NonNull MaterialCardView card,
      @NonNull TextView titleLabel, @NonNull ImageView icon, @NonNull TextView subtitleLabel) {
    this.rootView = rootView;
    this.image = image;
    this.actionButton = actionButton;
    this.card = card;
    this.titleLabel = titleLabel;
    this.icon = icon;
    this.subtitleLabel = subtitleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out of this block to the throw, with id still naming the view that
    // was not found.
    missingId: {
      id = R.id.buttonCardImage;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.buttonCardActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      // The card, title, image and subtitle use generic ids that multi_scale_card also uses, and
      // R.id.cardImage is bound to the icon field here.
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(view, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView titleLabel = ViewBindings.findChildViewById(view, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView subtitleLabel = ViewBindings.findChildViewById(view, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a FrameLayout fails
      // here with a ClassCastException and not with the missing-id error.
      return new ButtonCardBinding((FrameLayout) view, image, actionButton, card, titleLabel, icon,
          subtitleLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so layout_
    // attributes on the root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater generate layout params from
    // the parent, while adding the view stays under this method's control.
    View root = inflater.inflate(R.layout.button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
