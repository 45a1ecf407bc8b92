/*
 * Binds a preview item whose MaterialCardView root contains a fallback no-content LinearLayout, an
 * image and a title. inflate builds the item from its layout and delegates to bind, which finds
 * the three children by id and fails on the first missing one. The card itself is not looked up:
 * the root is reused as cardView, so the binding exposes the same object through both cardView and
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

public final class WidgetImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout noContentView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView previewItemImage;

  @NonNull
  public final TextView previewItemTitle;

  private WidgetImagePreviewItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout noContentView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView previewItemImage, @NonNull TextView previewItemTitle) {
    this.rootView = rootView;
    this.noContentView = noContentView;
    this.cardView = cardView;
    this.previewItemImage = previewItemImage;
    this.previewItemTitle = previewItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false yields layout params fit for that parent without
    // adding the item yet.
    View root = inflater.inflate(R.layout.widget_image_preview_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetImagePreviewItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // noContentView is resolved first, so if it and the image are both missing, the error names
      // noContentView.
      id = R.id.noContentView;
      LinearLayout noContentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noContentView == null) {
        break missingId;
      }

      // cardView is rootView cast rather than a lookup, because findChildViewById never returns
      // the root itself. id is not updated for this step, so a wrong root type throws
      // ClassCastException, never the missing-view error.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.previewItemImage;
      AppCompatImageView previewItemImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewItemImage == null) {
        break missingId;
      }

      id = R.id.previewItemTitle;
      TextView previewItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (previewItemTitle == null) {
        break missingId;
      }

      // rootView and cardView are passed as the same instance; changing one changes what both
      // fields see.
      return new WidgetImagePreviewItemBinding((MaterialCardView) rootView, noContentView, cardView,
          previewItemImage, previewItemTitle);
    }
    // The id left over from the failed step is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
