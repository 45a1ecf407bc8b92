/*
 * Holds references to the four required children of the keyword filter alert layout: two
 * FlowLayout containers, each paired with a TextView, all under a ScrollView root. bind finds them
 * in a fixed order: ingredients container, ingredients message, preparations container,
 * preparations message. It returns a holder only when all four exist. inflate builds the layout
 * without attaching it by default and then goes through the same bind path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.wefika.flowlayout.FlowLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterKeywordsAlertViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A FlowLayout places its children in rows and wraps to a new row when the width runs out. This
   * field is only the reference to that container.
   */
  @NonNull
  public final FlowLayout ingredientsContainer;

  @NonNull
  public final TextView ingredientsMessage;

  @NonNull
  public final FlowLayout preparationsContainer;

  @NonNull
  public final TextView preparationsMessage;

  private FilterKeywordsAlertViewBinding(@NonNull ScrollView rootView,
      @NonNull FlowLayout ingredientsContainer, @NonNull TextView ingredientsMessage,
      @NonNull FlowLayout preparationsContainer, @NonNull TextView preparationsMessage) {
    this.rootView = rootView;
    this.ingredientsContainer = ingredientsContainer;
    this.ingredientsMessage = ingredientsMessage;
    this.preparationsContainer = preparationsContainer;
    this.preparationsMessage = preparationsMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Worked case: if the layout has the first three views but not preparations_message, the first
   * three lookups succeed, the fourth sets id to R.id.preparations_message and breaks out, and the
   * thrown NullPointerException names that resource. A partly filled holder is never returned.
   */
  @NonNull
  public static FilterKeywordsAlertViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ingredients_container;
      FlowLayout ingredientsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsContainer == null) {
        break missingId;
      }

      id = R.id.ingredients_message;
      TextView ingredientsMessage = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsMessage == null) {
        break missingId;
      }

      id = R.id.preparations_container;
      FlowLayout preparationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (preparationsContainer == null) {
        break missingId;
      }

      id = R.id.preparations_message;
      TextView preparationsMessage = ViewBindings.findChildViewById(rootView, id);
      if (preparationsMessage == null) {
        break missingId;
      }

      // Reached only after all four lookups found views. The cast to ScrollView throws
      // ClassCastException if the root is of another type.
      return new FilterKeywordsAlertViewBinding((ScrollView) rootView, ingredientsContainer,
          ingredientsMessage, preparationsContainer, preparationsMessage);
    }
    // Looks up the name of whichever id was assigned last before the break, which is the first
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FilterKeywordsAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for LayoutParams, with attachToRoot false, so it returns the
   * layout root. That root is added to parent here when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static FilterKeywordsAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_keywords_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
