/*
 * Holds the views of a recommended item laid out in a FrameLayout: an arrow image, a background
 * image with an overlay image, and title and description texts. Both inflate overloads build the
 * view tree and hand it to bind, which looks up the five children in a fixed order. Any missing
 * child makes bind throw instead of returning a partly filled holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendedViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * Held separately from backgroundImageView, so the overlay can be changed without touching the
   * background image under it.
   */
  @NonNull
  public final ImageView backgroundOverlayImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  private RecommendedViewItemBinding(@NonNull FrameLayout root,
      @NonNull ImageView arrowImageView, @NonNull ImageView backgroundImageView,
      @NonNull ImageView backgroundOverlayImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.arrowImageView = arrowImageView;
    this.backgroundImageView = backgroundImageView;
    this.backgroundOverlayImageView = backgroundOverlayImageView;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendedViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root takes no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is always done by the check
    // below. Passing true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.recommended_view_item_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedViewItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's ID.
    int id;
    // Each failed lookup breaks to the one throw after this block, with id left at the ID of that
    // lookup. Because the checks run in order, if both backgroundOverlayImageView and
    // titleTextView are missing, only backgroundOverlayImageView appears in the message.
    missingId: {
      // These IDs match the field names exactly, so an error message names the field that could
      // not be filled.
      id = R.id.arrowImageView;
      ImageView arrowImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.backgroundOverlayImageView;
      ImageView backgroundOverlayImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlayImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only once all five views are found. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new RecommendedViewItemBinding((FrameLayout) rootView, arrowImageView,
          backgroundImageView, backgroundOverlayImageView, descriptionTextView, titleTextView);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
