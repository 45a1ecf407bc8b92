/*
 * Holds the eleven child views of a learning dishwasher values layout whose root is a
 * ConstraintLayout. Cleaning, drying and duration each get a description text, an icon and a
 * progress bar, and duration also has a time text; a Group completes the set. Both inflate
 * overloads create the view tree and pass it to bind, which checks every child in a fixed order.
 * Only when all eleven are present does it build the holder, so a caller never gets an instance
 * with a missing field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LearningDishwasherValuesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView cleaningDescriptionText;

  @NonNull
  public final ImageView cleaningIconView;

  @NonNull
  public final ProgressBar cleaningProgressView;

  /**
   * The drying views repeat the text, icon and progress pattern of the cleaning views above, and
   * only their IDs differ.
   */
  @NonNull
  public final TextView dryingDescriptionText;

  @NonNull
  public final ImageView dryingIconView;

  @NonNull
  public final ProgressBar dryingProgressView;

  @NonNull
  public final TextView durationDescriptionText;

  @NonNull
  public final ImageView durationIconView;

  @NonNull
  public final ProgressBar durationProgressView;

  /**
   * Duration is the one row with a fourth view, this time text, in addition to its description,
   * icon and progress bar.
   */
  @NonNull
  public final TextView durationTimeText;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies its visibility to the views it
   * references, so one call can show or hide all of them together.
   */
  @NonNull
  public final Group programValuesGroup;

  private LearningDishwasherValuesBinding(@NonNull ConstraintLayout root,
      @NonNull TextView cleaningDescriptionText, @NonNull ImageView cleaningIconView,
      @NonNull ProgressBar cleaningProgressView, @NonNull TextView dryingDescriptionText,
      @NonNull ImageView dryingIconView, @NonNull ProgressBar dryingProgressView,
      @NonNull TextView durationDescriptionText, @NonNull ImageView durationIconView,
      @NonNull ProgressBar durationProgressView, @NonNull TextView durationTimeText,
      @NonNull Group programValuesGroup) {
    this.root = root;
    this.cleaningDescriptionText = cleaningDescriptionText;
    this.cleaningIconView = cleaningIconView;
    this.cleaningProgressView = cleaningProgressView;
    this.dryingDescriptionText = dryingDescriptionText;
    this.dryingIconView = dryingIconView;
    this.dryingProgressView = dryingProgressView;
    this.durationDescriptionText = durationDescriptionText;
    this.durationIconView = durationIconView;
    this.durationProgressView = durationProgressView;
    this.durationTimeText = durationTimeText;
    this.programValuesGroup = programValuesGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LearningDishwasherValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container supplies layout params for the root, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearningDishwasherValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is always done by the step below.
    // A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.learning_dishwasher_values_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningDishwasherValuesBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's ID.
    int id;
    // Every lookup that returns null breaks out to the shared throw, and id still names the view
    // that was missing. The first gap in lookup order wins: if both drying_icon_view and
    // duration_time_text are absent, only learning_dishwasher_drying_icon_view is reported.
    missingId: {
      // The lookup order below follows the field order, cleaning first and then drying and
      // duration, with the group last.
      id = R.id.learning_dishwasher_cleaning_description_text;
      TextView cleaningDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cleaningDescriptionText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_cleaning_icon_view;
      ImageView cleaningIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cleaningIconView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_cleaning_progress_view;
      ProgressBar cleaningProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (cleaningProgressView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_drying_description_text;
      TextView dryingDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dryingDescriptionText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_drying_icon_view;
      ImageView dryingIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dryingIconView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_drying_progress_view;
      ProgressBar dryingProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (dryingProgressView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_description_text;
      TextView durationDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationDescriptionText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_icon_view;
      ImageView durationIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (durationIconView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_progress_view;
      ProgressBar durationProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (durationProgressView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_time_text;
      TextView durationTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationTimeText == null) {
        break missingId;
      }

      // The Group is looked up like any view, so a layout without it fails the whole bind even
      // when the ten visible views are all present.
      id = R.id.learning_dishwasher_program_values_group;
      Group programValuesGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (programValuesGroup == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The cast expects the root to be a
      // ConstraintLayout and throws ClassCastException for any other type.
      return new LearningDishwasherValuesBinding((ConstraintLayout) rootView,
          cleaningDescriptionText, cleaningIconView, cleaningProgressView, dryingDescriptionText,
          dryingIconView, dryingProgressView, durationDescriptionText, durationIconView,
          durationProgressView, durationTimeText, programValuesGroup);
    }
    // Converts the numeric ID into its resource name so the message points at the exact entry in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
