/*
 * Gives typed access to ten views of a swipeable key-visual layout whose root is a
 * ConstraintLayout: two Guidelines, three images (brand logo, key visual, navigation icon), three
 * texts and two plain View overlays. inflate creates the layout without attaching it, attaches it
 * only on request, and passes it to bind. bind is the single path to the constructor. Lookups run
 * in a fixed order, and the first null aborts with a NullPointerException naming its id, so every
 * public field of a returned binding is non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class SwipeableKeyVisualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final AppCompatImageView brandLogo;

  @NonNull
  public final TextView demoBadgeText;

  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final AppCompatImageView keyVisualImage;

  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View toolbarOverlay;

  @NonNull
  public final Guideline topGuide;

  private SwipeableKeyVisualBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull AppCompatImageView brandLogo,
      @NonNull TextView demoBadgeText, @NonNull View gradientOverlay,
      @NonNull AppCompatImageView keyVisualImage, @NonNull AppCompatImageView navigationIcon,
      @NonNull TextView stateText, @NonNull TextView titleText, @NonNull View toolbarOverlay,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.brandLogo = brandLogo;
    this.demoBadgeText = demoBadgeText;
    this.gradientOverlay = gradientOverlay;
    this.keyVisualImage = keyVisualImage;
    this.navigationIcon = navigationIcon;
    this.stateText = stateText;
    this.titleText = titleText;
    this.toolbarOverlay = toolbarOverlay;
    this.topGuide = topGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeableKeyVisualBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the returned root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeableKeyVisualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. When attachToParent is
    // true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.swipeable_keyvisual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeableKeyVisualBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.swipeable_keyVisual_bottom_guide;
      // Lookups follow field order, so the first missing id is the one reported even when several
      // are missing.
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_brand_logo;
      AppCompatImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_demo_badge_text;
      TextView demoBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (demoBadgeText == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_gradient;
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_image;
      AppCompatImageView keyVisualImage = ViewBindings.findChildViewById(rootView, id);
      if (keyVisualImage == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_navigation_icon;
      AppCompatImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_toolbar_overlay;
      View toolbarOverlay = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOverlay == null) {
        break missingId;
      }

      id = R.id.swipeable_keyVisual_top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups succeed. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when every id is present.
      return new SwipeableKeyVisualBinding((ConstraintLayout) rootView, bottomGuide, brandLogo,
          demoBadgeText, gradientOverlay, keyVisualImage, navigationIcon, stateText, titleText,
          toolbarOverlay, topGuide);
    }
    // For example, if only the title is missing, id still holds swipeable_keyVisual_title here and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
