/*
 * Binds a scrolling details layout to typed references of its 27 child views, so callers reach
 * them through fields instead of repeated lookups. Control enters through either inflate overload,
 * which inflates the layout detached, adds it to a parent only when asked, and hands the root to
 * bind; bind can also be called directly on a view inflated elsewhere. bind fetches each child by
 * id in a fixed order, stops at the first absent one and turns its id into a resource name for the
 * exception. Only a complete set of children yields a binding, and its fields never change
 * afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;

/**
 * Holds one reference per required view of the details layout; instances come only from bind,
 * since the constructor is private.
 */
public final class LearningDishwasherProgramDetailsBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView root;

  /**
   * Each public field holds the child found under its id during bind; they are final and non-null,
   * so a binding keeps the views present at bind time and does not follow later replacements in
   * the hierarchy.
   */
  @NonNull
  public final TextView energyConsumptionHintText;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under its id must be that class
   * or a subclass.
   */
  @NonNull
  public final AppCompatTextView programViewDescription;

  @NonNull
  public final View learningProgramViewSeparator;

  @NonNull
  public final View learningProgramViewSeparator2;

  @NonNull
  public final TextView cleaningDescriptionText;

  @NonNull
  public final TextView cleaningHintText;

  @NonNull
  public final ImageView cleaningIconView;

  @NonNull
  public final ProgressBar cleaningProgressView;

  @NonNull
  public final View consumptionView;

  @NonNull
  public final TextView dryingDescriptionText;

  @NonNull
  public final TextView dryingHintText;

  @NonNull
  public final ImageView dryingIconView;

  @NonNull
  public final ProgressBar dryingProgressView;

  @NonNull
  public final TextView durationDescriptionText;

  @NonNull
  public final TextView durationHintText;

  @NonNull
  public final ImageView durationIconView;

  @NonNull
  public final ProgressBar durationProgressView;

  @NonNull
  public final Space space;

  @NonNull
  public final IconTextView temperatureTitle;

  @NonNull
  public final TextView temperatureValue;

  @NonNull
  public final IconTextView waterConsumptionTitle;

  @NonNull
  public final TextView waterConsumptionValue;

  @NonNull
  public final TextView programDetailsDisclaimer;

  @NonNull
  public final TextView programDetailsDurationValue;

  @NonNull
  public final ImageView programDetailsEnergyIcon;

  @NonNull
  public final TextView programDetailsEnergyTitle;

  @NonNull
  public final TextView programDetailsEnergyValue;

  /**
   * Stores views already checked by bind; the argument order must match the call in bind exactly,
   * because many parameters share a type and a swap would compile yet wire the wrong views to
   * fields.
   */
  private LearningDishwasherProgramDetailsBinding(@NonNull final ScrollView root,
      @NonNull final TextView energyConsumptionHintText,
      @NonNull final AppCompatTextView programViewDescription,
      @NonNull final View learningProgramViewSeparator,
      @NonNull final View learningProgramViewSeparator2,
      @NonNull final TextView cleaningDescriptionText,
      @NonNull final TextView cleaningHintText,
      @NonNull final ImageView cleaningIconView,
      @NonNull final ProgressBar cleaningProgressView, @NonNull final View consumptionView,
      @NonNull final TextView dryingDescriptionText, @NonNull final TextView dryingHintText,
      @NonNull final ImageView dryingIconView, @NonNull final ProgressBar dryingProgressView,
      @NonNull final TextView durationDescriptionText, @NonNull final TextView durationHintText,
      @NonNull final ImageView durationIconView,
      @NonNull final ProgressBar durationProgressView, @NonNull final Space space,
      @NonNull final IconTextView temperatureTitle, @NonNull final TextView temperatureValue,
      @NonNull final IconTextView waterConsumptionTitle,
      @NonNull final TextView waterConsumptionValue,
      @NonNull final TextView programDetailsDisclaimer,
      @NonNull final TextView programDetailsDurationValue,
      @NonNull final ImageView programDetailsEnergyIcon,
      @NonNull final TextView programDetailsEnergyTitle,
      @NonNull final TextView programDetailsEnergyValue) {
    this.root = root;
    this.energyConsumptionHintText = energyConsumptionHintText;
    this.programViewDescription = programViewDescription;
    this.learningProgramViewSeparator = learningProgramViewSeparator;
    this.learningProgramViewSeparator2 = learningProgramViewSeparator2;
    this.cleaningDescriptionText = cleaningDescriptionText;
    this.cleaningHintText = cleaningHintText;
    this.cleaningIconView = cleaningIconView;
    this.cleaningProgressView = cleaningProgressView;
    this.consumptionView = consumptionView;
    this.dryingDescriptionText = dryingDescriptionText;
    this.dryingHintText = dryingHintText;
    this.dryingIconView = dryingIconView;
    this.dryingProgressView = dryingProgressView;
    this.durationDescriptionText = durationDescriptionText;
    this.durationHintText = durationHintText;
    this.durationIconView = durationIconView;
    this.durationProgressView = durationProgressView;
    this.space = space;
    this.temperatureTitle = temperatureTitle;
    this.temperatureValue = temperatureValue;
    this.waterConsumptionTitle = waterConsumptionTitle;
    this.waterConsumptionValue = waterConsumptionValue;
    this.programDetailsDisclaimer = programDetailsDisclaimer;
    this.programDetailsDurationValue = programDetailsDurationValue;
    this.programDetailsEnergyIcon = programDetailsEnergyIcon;
    this.programDetailsEnergyTitle = programDetailsEnergyTitle;
    this.programDetailsEnergyValue = programDetailsEnergyValue;
  }

  /**
   * Returns the same ScrollView that bind received; after inflate, that is the freshly inflated
   * layout, not the parent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root's own layout attributes are not turned into layout
   * params and the view stays detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LearningDishwasherProgramDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, then binds it; the returned binding's
   * root is the inflated view even when it was added to parent.
   */
  @NonNull
  public static LearningDishwasherProgramDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build the root's layout
    // params from the parent's type without attaching it; attaching is left to addView below, so
    // bind receives the inflated root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.fragment_learning_dishwasher_program_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the one-argument overload
      // passes null with false, so it never reaches this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child under rootView with ViewBindings.findChildViewById, holding each
   * in a local until all are found. The checks run in this order, so when several views are absent
   * only the first in the sequence is named. rootView must be the root of this layout, since it is
   * cast to ScrollView at the end.
   */
  @NonNull
  public static LearningDishwasherProgramDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that, when a break leaves the block, it still holds
      // the id that failed; e.g. if energyConsumptionHintText and programViewDescription are found
      // but fragmentLearningProgramViewSeparator is not, id holds that separator's id when control
      // reaches the throw.
      id = R.id.energyConsumptionHintText;
      // findChildViewById is generic in its return type, so a view with this id but of another
      // class fails here with a ClassCastException rather than through the null check.
      TextView energyConsumptionHintText = ViewBindings.findChildViewById(rootView, id);
      if (energyConsumptionHintText == null) {
        break missingId;
      }

      // The layout id differs from the field name; a change to this id in the layout has to be
      // mirrored here, as the field name gives no hint of it.
      id = R.id.fragmentLearningDishwasherProgramViewDescription;
      AppCompatTextView programViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (programViewDescription == null) {
        break missingId;
      }

      id = R.id.fragmentLearningProgramViewSeparator;
      View learningProgramViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (learningProgramViewSeparator == null) {
        break missingId;
      }

      id = R.id.fragmentLearningProgramViewSeparator2;
      View learningProgramViewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (learningProgramViewSeparator2 == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_cleaning_description_text;
      TextView cleaningDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (cleaningDescriptionText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_cleaning_hint_text;
      TextView cleaningHintText = ViewBindings.findChildViewById(rootView, id);
      if (cleaningHintText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_cleaning_icon_view;
      ImageView cleaningIconView = ViewBindings.findChildViewById(rootView, id);
      if (cleaningIconView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_cleaning_progress_view;
      ProgressBar cleaningProgressView = ViewBindings.findChildViewById(rootView, id);
      if (cleaningProgressView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_consumption_view;
      View consumptionView = ViewBindings.findChildViewById(rootView, id);
      if (consumptionView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_drying_description_text;
      TextView dryingDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (dryingDescriptionText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_drying_hint_text;
      TextView dryingHintText = ViewBindings.findChildViewById(rootView, id);
      if (dryingHintText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_drying_icon_view;
      ImageView dryingIconView = ViewBindings.findChildViewById(rootView, id);
      if (dryingIconView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_drying_progress_view;
      ProgressBar dryingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (dryingProgressView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_description_text;
      TextView durationDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (durationDescriptionText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_hint_text;
      TextView durationHintText = ViewBindings.findChildViewById(rootView, id);
      if (durationHintText == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_icon_view;
      ImageView durationIconView = ViewBindings.findChildViewById(rootView, id);
      if (durationIconView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_duration_progress_view;
      ProgressBar durationProgressView = ViewBindings.findChildViewById(rootView, id);
      if (durationProgressView == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_temperature_title;
      // Declared as IconTextView, so the view under this id must be an instance of that class for
      // the assignment to succeed.
      IconTextView temperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTitle == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_temperature_value;
      TextView temperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (temperatureValue == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_water_consumption_title;
      IconTextView waterConsumptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (waterConsumptionTitle == null) {
        break missingId;
      }

      id = R.id.learning_dishwasher_water_consumption_value;
      TextView waterConsumptionValue = ViewBindings.findChildViewById(rootView, id);
      if (waterConsumptionValue == null) {
        break missingId;
      }

      id = R.id.programDetailsDisclaimer;
      TextView programDetailsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsDisclaimer == null) {
        break missingId;
      }

      id = R.id.programDetailsDurationValue;
      TextView programDetailsDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsDurationValue == null) {
        break missingId;
      }

      id = R.id.programDetailsEnergyIcon;
      ImageView programDetailsEnergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsEnergyIcon == null) {
        break missingId;
      }

      id = R.id.programDetailsEnergyTitle;
      TextView programDetailsEnergyTitle = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsEnergyTitle == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local is known to be non-null, which is what lets the
      // constructor take them all without further checks.
      id = R.id.programDetailsEnergyValue;
      TextView programDetailsEnergyValue = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsEnergyValue == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new LearningDishwasherProgramDetailsBinding((ScrollView) rootView,
          energyConsumptionHintText, programViewDescription, learningProgramViewSeparator,
          learningProgramViewSeparator2, cleaningDescriptionText, cleaningHintText,
          cleaningIconView, cleaningProgressView, consumptionView, dryingDescriptionText,
          dryingHintText, dryingIconView, dryingProgressView, durationDescriptionText,
          durationHintText, durationIconView, durationProgressView, space, temperatureTitle,
          temperatureValue, waterConsumptionTitle, waterConsumptionValue, programDetailsDisclaimer,
          programDetailsDurationValue, programDetailsEnergyIcon, programDetailsEnergyTitle,
          programDetailsEnergyValue);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view as declared in the layout rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so a layout lacking any
    // one of these views yields this exception instead of a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
