/*
 * Holds direct references to the ten views of the widgets_errorsolutionview layout: three labels,
 * two ExplanationItemsView lists, a solutions container with its action button and divider, an
 * explanation item button and a toggle button. inflate adds the layout's views to the given parent
 * and binds that parent, so getRoot returns the caller's own ViewGroup. bind checks the ids one
 * after another in a fixed order and throws on the first missing one, naming its resource. No
 * binding is built unless all ten views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

public final class ErrorSolutionViewBinding implements ViewBinding {
  /**
   * The view passed to bind; when the binding is created through inflate, this is the caller's
   * parent and not a view created from the layout.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ExplanationItemsView causesItems;

  @NonNull
  public final TextView causesLabel;

  @NonNull
  public final TextView explanationLabel;

  @NonNull
  public final TransparentButton explanationItemButton;

  @NonNull
  public final ExplanationItemsView solutionItems;

  @NonNull
  public final TransparentButton solutionsActionButton;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View solutionsActionButtonDivider;

  @NonNull
  public final LinearLayout solutionsContainer;

  @NonNull
  public final TextView solutionsLabel;

  @NonNull
  public final TransparentButton toggleButton;

  private ErrorSolutionViewBinding(@NonNull View root, @NonNull ExplanationItemsView causesItems,
      @NonNull TextView causesLabel, @NonNull TextView explanationLabel,
      @NonNull TransparentButton explanationItemButton,
      @NonNull ExplanationItemsView solutionItems,
      @NonNull TransparentButton solutionsActionButton,
      @NonNull View solutionsActionButtonDivider, @NonNull LinearLayout solutionsContainer,
      @NonNull TextView solutionsLabel, @NonNull TransparentButton toggleButton) {
    this.root = root;
    this.causesItems = causesItems;
    this.causesLabel = causesLabel;
    this.explanationLabel = explanationLabel;
    this.explanationItemButton = explanationItemButton;
    this.solutionItems = solutionItems;
    this.solutionsActionButton = solutionsActionButton;
    this.solutionsActionButtonDivider = solutionsActionButtonDivider;
    this.solutionsContainer = solutionsContainer;
    this.solutionsLabel = solutionsLabel;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ErrorSolutionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the argument's name, because @NonNull alone does not
    // stop a null from arriving.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no third argument, the inflater attaches the layout's views to
    // parent. The returned view is ignored because bind works from parent.
    inflater.inflate(R.layout.widgets_errorsolutionview, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorSolutionViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The labeled block stands in for ten nested ifs. Each failed lookup breaks out to the shared
    // throw with id still set, so only the first missing view in this order is reported. For
    // example, if both the causes and solutions labels are absent, causes_label is the one named.
    missingId: {
      id = R.id.widget_errorsolutionview_causes_items;
      // Assigning to a typed local adds a cast, so a view with this id of another class throws
      // ClassCastException instead of being treated as missing.
      ExplanationItemsView causesItems = ViewBindings.findChildViewById(rootView, id);
      if (causesItems == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_causes_label;
      TextView causesLabel = ViewBindings.findChildViewById(rootView, id);
      if (causesLabel == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_explanation_label;
      TextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_explanationitem_button;
      TransparentButton explanationItemButton = ViewBindings.findChildViewById(rootView, id);
      if (explanationItemButton == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_solution_items;
      ExplanationItemsView solutionItems = ViewBindings.findChildViewById(rootView, id);
      if (solutionItems == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_solutions_action_button;
      TransparentButton solutionsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (solutionsActionButton == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_solutions_action_button_divider;
      View solutionsActionButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (solutionsActionButtonDivider == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_solutions_container;
      LinearLayout solutionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (solutionsContainer == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_solutions_label;
      TextView solutionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (solutionsLabel == null) {
        break missingId;
      }

      id = R.id.widget_errorsolutionview_toggle_button;
      TransparentButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the binding is non-null.
      return new ErrorSolutionViewBinding(rootView, causesItems, causesLabel, explanationLabel,
          explanationItemButton, solutionItems, solutionsActionButton, solutionsActionButtonDivider,
          solutionsContainer, solutionsLabel, toggleButton);
    }
    // getResourceName gives the package:type/entry form of the id, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
