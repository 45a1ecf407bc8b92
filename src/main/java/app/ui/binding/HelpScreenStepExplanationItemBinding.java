/*
 * Binds a help step explanation item whose layout is inflated straight into a caller's parent, so
 * the binding's root is that parent rather than a view of its own. inflate adds the layout's views
 * to parent and then binds parent. bind looks up the description, dot, link and number views by id
 * and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

public final class HelpScreenStepExplanationItemBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever view was passed to bind; when called from
   * inflate, that is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView explanationDescription;

  @NonNull
  public final ImageView explanationDotView;

  @NonNull
  public final TransparentButton explanationLink;

  @NonNull
  public final TextView explanationNumberView;

  private HelpScreenStepExplanationItemBinding(@NonNull View rootView,
      @NonNull TextView explanationDescription, @NonNull ImageView explanationDotView,
      @NonNull TransparentButton explanationLink, @NonNull TextView explanationNumberView) {
    this.rootView = rootView;
    this.explanationDescription = explanationDescription;
    this.explanationDotView = explanationDotView;
    this.explanationLink = explanationLink;
    this.explanationNumberView = explanationNumberView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the views must be added to an existing
   * ViewGroup.
   */
  @NonNull
  public static HelpScreenStepExplanationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflate call below needs a real parent to add the views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so calling this twice on one
    // parent adds a second set of views with the same ids.
    inflater.inflate(R.layout.help_screen_step_explanation_item, parent);
    // Binding parent rather than an inflated child means getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static HelpScreenStepExplanationItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // As elsewhere, id holds the last id tried, so the name reported after a break is the one that
    // was not found.
    missingId: {
      id = R.id.help_screen_step_explanationitem_description;
      TextView explanationDescription = ViewBindings.findChildViewById(rootView, id);
      if (explanationDescription == null) {
        break missingId;
      }

      id = R.id.help_screen_step_explanationitem_dot_view;
      ImageView explanationDotView = ViewBindings.findChildViewById(rootView, id);
      if (explanationDotView == null) {
        break missingId;
      }

      id = R.id.help_screen_step_explanationitem_link;
      TransparentButton explanationLink = ViewBindings.findChildViewById(rootView, id);
      if (explanationLink == null) {
        break missingId;
      }

      id = R.id.help_screen_step_explanationitem_number_view;
      TextView explanationNumberView = ViewBindings.findChildViewById(rootView, id);
      if (explanationNumberView == null) {
        break missingId;
      }

      // No cast is needed, since rootView is kept as plain View.
      return new HelpScreenStepExplanationItemBinding(rootView, explanationDescription,
          explanationDotView, explanationLink, explanationNumberView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
