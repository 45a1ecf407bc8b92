/*
 * Binds a video tile laid out in a ConstraintLayout root that contains a MaterialCardView. Around
 * it sit an image, a right-side image, a play icon, a progress bar, a black overlay view, and
 * title, subtitle and duration texts. The inflate overloads create this tree from its layout
 * resource and pass it to bind. bind looks up all nine children in a fixed order and throws on the
 * first absent one. The binding keeps only final references, so showing, hiding or filling these
 * views is done through the public fields by the code that holds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

public final class WidgetsApplianceVideoTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blackOverlay;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialCardView tileCardView;

  @NonNull
  public final AppCompatImageView tileImage;

  @NonNull
  public final AppCompatImageView tilePlayIcon;

  @NonNull
  public final ProgressBar tileProgressBar;

  @NonNull
  public final AppCompatImageView tileRightImage;

  private WidgetsApplianceVideoTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blackOverlay, @NonNull TextView duration, @NonNull TextView mainTitle,
      @NonNull TextView subtitle, @NonNull MaterialCardView tileCardView,
      @NonNull AppCompatImageView tileImage, @NonNull AppCompatImageView tilePlayIcon,
      @NonNull ProgressBar tileProgressBar, @NonNull AppCompatImageView tileRightImage) {
    this.rootView = rootView;
    this.blackOverlay = blackOverlay;
    this.duration = duration;
    this.mainTitle = mainTitle;
    this.subtitle = subtitle;
    this.tileCardView = tileCardView;
    this.tileImage = tileImage;
    this.tilePlayIcon = tilePlayIcon;
    this.tileProgressBar = tileProgressBar;
    this.tileRightImage = tileRightImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsApplianceVideoTileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's own layout attributes stay unapplied until
    // the tile is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsApplianceVideoTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false attaches nothing yet; attaching is handled by the flag
    // check below.
    View root = inflater.inflate(R.layout.widgets_appliance_video_tile, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsApplianceVideoTileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.widgetsApplianceVideoBlackOverlay;
      // blackOverlay is kept as a plain View, so any view class at this id is accepted; only its
      // absence fails.
      View blackOverlay = ViewBindings.findChildViewById(rootView, id);
      if (blackOverlay == null) {
        break missingId;
      }

      id = R.id.widgetsApplianceVideoDuration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.widgetsApplianceVideoMainTitle;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.widgetsApplianceVideoSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.widgetsApplianceVideoTileCardView;
      // Here the card is a child found by id below the ConstraintLayout root, not the root itself,
      // so it can be missing and reported like any other view.
      MaterialCardView tileCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (tileCardView == null) {
        break missingId;
      }

      id = R.id.widgetsApplianceVideoTileImage;
      AppCompatImageView tileImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tileImage == null) {
        break missingId;
      }

      id = R.id.widgetsApplianceVideoTilePlayIcon;
      AppCompatImageView tilePlayIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tilePlayIcon == null) {
        break missingId;
      }

      id = R.id.widgetsApplianceVideoTileProgressBar;
      // The progress bar is required like the other views; a tile layout without it cannot be
      // bound even if nothing uses it.
      ProgressBar tileProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (tileProgressBar == null) {
        break missingId;
      }

      // As the last lookup, a missing right image is reported only after the other eight views
      // have been found.
      id = R.id.widgetsApplianceVideoTileRightImage;
      AppCompatImageView tileRightImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tileRightImage == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; a different root
      // throws ClassCastException.
      return new WidgetsApplianceVideoTileBinding((ConstraintLayout) rootView, blackOverlay,
          duration, mainTitle, subtitle, tileCardView, tileImage, tilePlayIcon, tileProgressBar,
          tileRightImage);
    }
    // For a missing play icon alone, the message would end in
    // id/widgetsApplianceVideoTilePlayIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
