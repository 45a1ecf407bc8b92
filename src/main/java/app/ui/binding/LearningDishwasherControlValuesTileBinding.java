/*
 * Binds a tile whose root is a MaterialCardView and exposes seven children: a guide line, a
 * LearningDishwasherValuesView, three ImageViews, an image button and a title TextView. inflate
 * builds the view tree from R.layout.learning_dishwasher_control_values_tile_view, and bind
 * resolves every child by ID before constructing the binding, so any binding that exists has all
 * fields set. A missing child ends bind with a NullPointerException whose text carries that
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesView;
import com.google.android.material.card.MaterialCardView;

public final class LearningDishwasherControlValuesTileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as plain View, so the lookup for it accepts any view class at that ID.
   */
  @NonNull
  public final View dishwasherValuesGuideLine;

  @NonNull
  public final LearningDishwasherValuesView learningDishwasherControlValues;

  @NonNull
  public final ImageView learningDishwasherViewArrow;

  @NonNull
  public final ImageView learningDishwasherViewBackgroundImage;

  @NonNull
  public final ImageView learningDishwasherViewBackgroundOverlay;

  @NonNull
  public final AppCompatImageButton learningDishwasherViewIntroductionButton;

  @NonNull
  public final TextView learningDishwasherViewTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LearningDishwasherControlValuesTileBinding(@NonNull MaterialCardView rootView,
      @NonNull View dishwasherValuesGuideLine,
      @NonNull LearningDishwasherValuesView learningDishwasherControlValues,
      @NonNull ImageView learningDishwasherViewArrow,
      @NonNull ImageView learningDishwasherViewBackgroundImage,
      @NonNull ImageView learningDishwasherViewBackgroundOverlay,
      @NonNull AppCompatImageButton learningDishwasherViewIntroductionButton,
      @NonNull TextView learningDishwasherViewTitle) {
    this.rootView = rootView;
    this.dishwasherValuesGuideLine = dishwasherValuesGuideLine;
    this.learningDishwasherControlValues = learningDishwasherControlValues;
    this.learningDishwasherViewArrow = learningDishwasherViewArrow;
    this.learningDishwasherViewBackgroundImage = learningDishwasherViewBackgroundImage;
    this.learningDishwasherViewBackgroundOverlay = learningDishwasherViewBackgroundOverlay;
    this.learningDishwasherViewIntroductionButton = learningDishwasherViewIntroductionButton;
    this.learningDishwasherViewTitle = learningDishwasherViewTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningDishwasherControlValuesTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningDishwasherControlValuesTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the card itself, which bind needs as its
    // root, and parent serves for layout params; addView attaches it when asked and throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.learning_dishwasher_control_values_tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningDishwasherControlValuesTileBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order and id is overwritten just before each one, so when a
    // lookup returns null and the code breaks out of the labelled block, id names that view; with
    // the guide line, values view and arrow present but the background image absent, the error
    // names learning_dishwasher_view_background_image.
    int id;
    missingId: {
      id = R.id.dishwasher_values_guide_line;
      View dishwasherValuesGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (dishwasherValuesGuideLine == null) {
        break missingId;
      }

      id = R.id.learningDishwasherControlValues;
      // findChildViewById takes its return type from the variable, so a view of another class at
      // this ID fails with ClassCastException on this assignment rather than yielding null.
      LearningDishwasherValuesView learningDishwasherControlValues = ViewBindings.findChildViewById(rootView, id);
      if (learningDishwasherControlValues == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_view_arrow;
      ImageView learningDishwasherViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (learningDishwasherViewArrow == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_view_background_image;
      ImageView learningDishwasherViewBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (learningDishwasherViewBackgroundImage == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_view_background_overlay;
      ImageView learningDishwasherViewBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (learningDishwasherViewBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_view_introduction_button;
      AppCompatImageButton learningDishwasherViewIntroductionButton = ViewBindings.findChildViewById(rootView, id);
      if (learningDishwasherViewIntroductionButton == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_view_title;
      TextView learningDishwasherViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (learningDishwasherViewTitle == null) {
        break missingId;
      }

      return new LearningDishwasherControlValuesTileBinding((MaterialCardView) rootView,
          dishwasherValuesGuideLine, learningDishwasherControlValues, learningDishwasherViewArrow,
          learningDishwasherViewBackgroundImage, learningDishwasherViewBackgroundOverlay,
          learningDishwasherViewIntroductionButton, learningDishwasherViewTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
