/*
 * Holds typed references to the eight child views of the widgets_guided_recipe_monitoring_view
 * layout, whose root must be a MaterialCardView. inflate creates the tree, optionally adds it to a
 * parent, and then calls bind. bind resolves the children one at a time in a fixed order. A
 * successful lookup of all eight returns a binding whose public fields are non-null and final. The
 * first failed lookup ends the search and raises a NullPointerException that names that child's
 * resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.google.android.material.card.MaterialCardView;

public final class GuidedRecipeMonitoringViewBinding implements ViewBinding {
  /**
   * Private so the only way to reach the root is getRoot, which keeps its MaterialCardView type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView backgroundOverlay;

  @NonNull
  public final AppCompatButton commandButton;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView recipeStepDetails;

  @NonNull
  public final TextView recipeTitle;

  @NonNull
  public final TextView remainingTime;

  /**
   * Private: instances come only from bind, which passes each child only after a non-null lookup.
   */
  private GuidedRecipeMonitoringViewBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView arrow, @NonNull ImageView backgroundImage,
      @NonNull ImageView backgroundOverlay, @NonNull AppCompatButton commandButton,
      @NonNull ProgressView progressView, @NonNull TextView recipeStepDetails,
      @NonNull TextView recipeTitle, @NonNull TextView remainingTime) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.commandButton = commandButton;
    this.progressView = progressView;
    this.recipeStepDetails = recipeStepDetails;
    this.recipeTitle = recipeTitle;
    this.remainingTime = remainingTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedRecipeMonitoringViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidedRecipeMonitoringViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params; attachment happens separately
    // below, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widgets_guided_recipe_monitoring_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedRecipeMonitoringViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A successful run returns from inside this block, so the code after it runs only when a break
    // has left a null lookup behind.
    missingId: {
      id = R.id.guided_monitoring_view_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.guided_monitoring_view_background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.guided_monitoring_view_background_overlay;
      ImageView backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.guided_monitoring_view_command_button;
      AppCompatButton commandButton = ViewBindings.findChildViewById(rootView, id);
      if (commandButton == null) {
        break missingId;
      }

      id = R.id.guided_monitoring_view_progress_view;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.guided_monitoring_view_recipe_step_details;
      TextView recipeStepDetails = ViewBindings.findChildViewById(rootView, id);
      if (recipeStepDetails == null) {
        break missingId;
      }

      id = R.id.guided_monitoring_view_recipe_title;
      TextView recipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipeTitle == null) {
        break missingId;
      }

      id = R.id.guided_monitoring_view_remaining_time;
      TextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was handed a view that is not a MaterialCardView, even
      // when every child was found.
      return new GuidedRecipeMonitoringViewBinding((MaterialCardView) rootView, arrow,
          backgroundImage, backgroundOverlay, commandButton, progressView, recipeStepDetails,
          recipeTitle, remainingTime);
    }
    // id names the child that stopped the search. If the arrow and both background images exist
    // but the command button does not, id is guided_monitoring_view_command_button, and the later
    // children are never looked up or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
