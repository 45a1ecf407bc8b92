/*
 * Holds typed references to the twenty-six child views of the fragment_connected_dry layout, plus
 * its ConstraintLayout root, so callers read fields instead of repeating id lookups. A caller
 * either uses inflate, which builds R.layout.fragment_connected_dry and passes the result to bind,
 * or calls bind directly on a view tree inflated elsewhere. bind resolves the ids in a fixed order
 * and stops at the first missing one with a NullPointerException that names it. An instance
 * therefore exists only when every view was found. All fields are final and are set once by the
 * private constructor.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_connected_dry layout.
 */
public final class ConnectedDryBinding implements ViewBinding {
  /**
   * Bound from connected_dry_program_adjust_button. It is the first lookup in bind, so a layout
   * missing it reports this id before any other.
   */
  @NonNull public final AppCompatButton adjustButton;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references in the
   * layout, so that set can be shown or hidden through this one field.
   */
  @NonNull public final Group availableRecommendationGroup;

  @NonNull public final Group availableWasherGroup;

  /**
   * The capacity, moisture and time rows each pair a ProgressBar with a TextView title, and each
   * bar and title is bound as a separate field.
   */
  @NonNull public final ProgressBar calculatingCapacityProgressBar;

  @NonNull public final TextView calculatingCapacityTitle;

  @NonNull public final ProgressBar calculatingMoistureProgressBar;

  @NonNull public final TextView calculatingMoistureTitle;

  @NonNull public final ProgressBar calculatingTimeProgressBar;

  @NonNull public final TextView calculatingTimeTitle;

  @NonNull public final AppCompatButton calculationButton;

  @NonNull public final AppCompatButton startButton;

  @NonNull public final TextView recommendedProgramDescription;

  @NonNull public final ImageView recommendedProgramImage;

  @NonNull public final TextView recommendedProgramLabel;

  @NonNull public final TextView recommendedProgramSectionLabel;

  @NonNull public final TextView recommendedProgramTitleLabel;

  /**
   * Another Group, bound from connected_dry_request_calculate_state_views_group. Its visibility
   * governs the views it references in the layout, not views named here.
   */
  @NonNull public final Group requestCalculateStateViewsGroup;

  @NonNull public final AppCompatButton selectProgramWasherButton;

  /**
   * Its id uses camelCase (connectedDryStartAdjustButtonsGroup), unlike the connected_dry_
   * prefixed ids of the other fields. A search of the layout for that prefix will not find it.
   */
  @NonNull public final Group startAdjustButtonsGroup;

  @NonNull public final TextView stateDescriptionTitle;

  @NonNull public final ImageView stateImage;

  @NonNull public final TextView stateSubDescriptionTitle;

  @NonNull public final TextView washerProgramDescription;

  @NonNull public final ImageView washerProgramImage;

  @NonNull public final TextView washerProgramLabel;

  @NonNull public final TextView washerProgramSectionLabel;

  /**
   * Private and reached only through getRoot. It is the view handed to bind, cast to
   * ConstraintLayout, not a child found by id.
   */
  @NonNull private final ConstraintLayout root;

  private ConnectedDryBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatButton adjustButton,
      @NonNull Group availableRecommendationGroup,
      @NonNull Group availableWasherGroup,
      @NonNull ProgressBar calculatingCapacityProgressBar,
      @NonNull TextView calculatingCapacityTitle,
      @NonNull ProgressBar calculatingMoistureProgressBar,
      @NonNull TextView calculatingMoistureTitle,
      @NonNull ProgressBar calculatingTimeProgressBar,
      @NonNull TextView calculatingTimeTitle,
      @NonNull AppCompatButton calculationButton,
      @NonNull AppCompatButton startButton,
      @NonNull TextView recommendedProgramDescription,
      @NonNull ImageView recommendedProgramImage,
      @NonNull TextView recommendedProgramLabel,
      @NonNull TextView recommendedProgramSectionLabel,
      @NonNull TextView recommendedProgramTitleLabel,
      @NonNull Group requestCalculateStateViewsGroup,
      @NonNull AppCompatButton selectProgramWasherButton,
      @NonNull Group startAdjustButtonsGroup,
      @NonNull TextView stateDescriptionTitle,
      @NonNull ImageView stateImage,
      @NonNull TextView stateSubDescriptionTitle,
      @NonNull TextView washerProgramDescription,
      @NonNull ImageView washerProgramImage,
      @NonNull TextView washerProgramLabel,
      @NonNull TextView washerProgramSectionLabel) {
    // Stores each argument exactly as given. Many parameters share the TextView, ProgressBar,
    // Group or AppCompatButton type, so the argument order in bind must match this list. A swap
    // between two TextViews would still compile and bind the wrong view to a field.
    this.root = root;
    this.adjustButton = adjustButton;
    this.availableRecommendationGroup = availableRecommendationGroup;
    this.availableWasherGroup = availableWasherGroup;
    this.calculatingCapacityProgressBar = calculatingCapacityProgressBar;
    this.calculatingCapacityTitle = calculatingCapacityTitle;
    this.calculatingMoistureProgressBar = calculatingMoistureProgressBar;
    this.calculatingMoistureTitle = calculatingMoistureTitle;
    this.calculatingTimeProgressBar = calculatingTimeProgressBar;
    this.calculatingTimeTitle = calculatingTimeTitle;
    this.calculationButton = calculationButton;
    this.startButton = startButton;
    this.recommendedProgramDescription = recommendedProgramDescription;
    this.recommendedProgramImage = recommendedProgramImage;
    this.recommendedProgramLabel = recommendedProgramLabel;
    this.recommendedProgramSectionLabel = recommendedProgramSectionLabel;
    this.recommendedProgramTitleLabel = recommendedProgramTitleLabel;
    this.requestCalculateStateViewsGroup = requestCalculateStateViewsGroup;
    this.selectProgramWasherButton = selectProgramWasherButton;
    this.startAdjustButtonsGroup = startAdjustButtonsGroup;
    this.stateDescriptionTitle = stateDescriptionTitle;
    this.stateImage = stateImage;
    this.stateSubDescriptionTitle = stateSubDescriptionTitle;
    this.washerProgramDescription = washerProgramDescription;
    this.washerProgramImage = washerProgramImage;
    this.washerProgramLabel = washerProgramLabel;
    this.washerProgramSectionLabel = washerProgramSectionLabel;
  }

  /**
   * Satisfies ViewBinding. Callers get back the same object that bind received, not a copy or a
   * child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /** The method for binding the view. */
  @NonNull
  public static ConnectedDryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block has a single exit for failure. Any null lookup breaks to the error lines
    // after the block, and only the path where every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.connected_dry_program_adjust_button;
      // The result type is inferred from the variable. A view of another class under this id fails
      // with ClassCastException here instead of reaching the missing-view error.
      AppCompatButton adjustButton = ViewBindings.findChildViewById(rootView, id);
      if (adjustButton == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_available_recommendation_group;
      Group availableRecommendationGroup = ViewBindings.findChildViewById(rootView, id);
      if (availableRecommendationGroup == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_available_washer_group;
      Group availableWasherGroup = ViewBindings.findChildViewById(rootView, id);
      if (availableWasherGroup == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_calculating_capacity_progress_bar;
      ProgressBar calculatingCapacityProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (calculatingCapacityProgressBar == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_calculating_capacity_title;
      TextView calculatingCapacityTitle = ViewBindings.findChildViewById(rootView, id);
      if (calculatingCapacityTitle == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_calculating_moisture_progress_bar;
      ProgressBar calculatingMoistureProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (calculatingMoistureProgressBar == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_calculating_moisture_title;
      TextView calculatingMoistureTitle = ViewBindings.findChildViewById(rootView, id);
      if (calculatingMoistureTitle == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_calculating_time_progress_bar;
      ProgressBar calculatingTimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (calculatingTimeProgressBar == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_calculating_time_title;
      TextView calculatingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (calculatingTimeTitle == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_calculation_button;
      AppCompatButton calculationButton = ViewBindings.findChildViewById(rootView, id);
      if (calculationButton == null) {
        break missingId;
      }

      id = R.id.connected_dry_program_start_button;
      AppCompatButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.connected_dry_recommended_program_description_text_view;
      TextView recommendedProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProgramDescription == null) {
        break missingId;
      }

      id = R.id.connected_dry_recommended_program_image_view;
      ImageView recommendedProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProgramImage == null) {
        break missingId;
      }

      id = R.id.connected_dry_recommended_program_label_text_view;
      TextView recommendedProgramLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProgramLabel == null) {
        break missingId;
      }

      id = R.id.connected_dry_recommended_program_section_label_text_view;
      TextView recommendedProgramSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProgramSectionLabel == null) {
        break missingId;
      }

      id = R.id.connected_dry_recommended_program_title_label_text_view;
      TextView recommendedProgramTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProgramTitleLabel == null) {
        break missingId;
      }

      id = R.id.connected_dry_request_calculate_state_views_group;
      Group requestCalculateStateViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (requestCalculateStateViewsGroup == null) {
        break missingId;
      }

      id = R.id.connected_dry_select_program_washer_button;
      AppCompatButton selectProgramWasherButton = ViewBindings.findChildViewById(rootView, id);
      if (selectProgramWasherButton == null) {
        break missingId;
      }

      // This lookup uses the camelCase id, so renaming it in the layout to match the other
      // connected_dry_ ids would require changing this line too.
      id = R.id.connectedDryStartAdjustButtonsGroup;
      Group startAdjustButtonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (startAdjustButtonsGroup == null) {
        break missingId;
      }

      id = R.id.connected_dry_state_description_title;
      TextView stateDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.connected_dry_state_image_view;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.connected_dry_state_sub_description_title;
      TextView stateSubDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateSubDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.connected_dry_washer_program_description_text_view;
      TextView washerProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (washerProgramDescription == null) {
        break missingId;
      }

      id = R.id.connected_dry_washer_program_image_view;
      ImageView washerProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (washerProgramImage == null) {
        break missingId;
      }

      id = R.id.connected_dry_washer_program_label_text_view;
      TextView washerProgramLabel = ViewBindings.findChildViewById(rootView, id);
      if (washerProgramLabel == null) {
        break missingId;
      }

      id = R.id.connected_dry_washer_program_section_label_text_view;
      TextView washerProgramSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (washerProgramSectionLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Binding any other view
      // type throws ClassCastException even after every child id was found.
      return new ConnectedDryBinding(
          (ConstraintLayout) rootView,
          adjustButton,
          availableRecommendationGroup,
          availableWasherGroup,
          calculatingCapacityProgressBar,
          calculatingCapacityTitle,
          calculatingMoistureProgressBar,
          calculatingMoistureTitle,
          calculatingTimeProgressBar,
          calculatingTimeTitle,
          calculationButton,
          startButton,
          recommendedProgramDescription,
          recommendedProgramImage,
          recommendedProgramLabel,
          recommendedProgramSectionLabel,
          recommendedProgramTitleLabel,
          requestCalculateStateViewsGroup,
          selectProgramWasherButton,
          startAdjustButtonsGroup,
          stateDescriptionTitle,
          stateImage,
          stateSubDescriptionTitle,
          washerProgramDescription,
          washerProgramImage,
          washerProgramLabel,
          washerProgramSectionLabel);
    }
    // id still holds the value set just before the failing lookup. For example, if every view
    // through calculation_button is found and connected_dry_program_start_button is absent,
    // getResourceName returns the full name ending in id/connected_dry_program_start_button. Later
    // ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partially bound object. The exception carries the readable resource
    // name instead of the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The method for inflating the view. */
  @NonNull
  public static ConnectedDryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root element's layout_ attributes are then not resolved against
    // any parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  /** The method for inflating the view. */
  @NonNull
  public static ConnectedDryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. Passing parent still lets LayoutParams be built from the root element's layout
    // attributes.
    View root = inflater.inflate(R.layout.fragment_connected_dry, parent, false);
    // Attaching by hand after inflation keeps the layout root as the value passed to bind. parent
    // must be non-null whenever attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing id still throws even though the root may
    // already sit in the parent's tree.
    return bind(root);
  }
}
