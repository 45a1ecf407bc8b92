/*
 * Holds typed references to the multi_scale_card layout, whose FrameLayout root contains a
 * MaterialCardView, a title, a MultiScaleImageView and a subtitle. Both inflate overloads create
 * the root, optionally add it to the parent and call bind. bind finds the four children by id in
 * order and returns a complete binding or throws naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.core.uicomponents.views.MultiScaleImageView;
import com.google.android.material.card.MaterialCardView;

import com.telvivel.welvirix.android.release.R;

/**
 * View binding for the multi_scale_card layout.
 */
public final class MultiScaleCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final MultiScaleImageView image;

  @NonNull
  public final TextView subtitleLabel;

  private MultiScaleCardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
      @NonNull TextView titleLabel, @NonNull MultiScaleImageView image,
      @NonNull TextView subtitleLabel) {
    this.rootView = rootView;
    this.card = card;
    this.titleLabel = titleLabel;
    this.image = image;
    this.subtitleLabel = subtitleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiScaleCardBinding bind(@NonNull View view) {
    int id;
    // Every failed lookup exits this block early; id then holds the id not found and the throw
    // reports its resource name.
    missingId: {
      // R.id.card is looked up beneath the root, so here the card sits inside the root and is not
      // the root itself.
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
      MultiScaleImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView subtitleLabel = ViewBindings.findChildViewById(view, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed, so a root that is not a FrameLayout fails here
      // with a ClassCastException.
      return new MultiScaleCardBinding((FrameLayout) view, card, titleLabel, image, subtitleLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MultiScaleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiScaleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_scale_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
