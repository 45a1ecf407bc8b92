/*
 * Binds the children of widget_my_garden_plant_selector_view (a RecyclerView selector, an edit
 * text view and a title), using the parent container itself as the root. inflate adds the layout's
 * content straight into the given parent and then binds against that parent. The binding's root is
 * therefore the caller's ViewGroup rather than a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetMyGardenPlantSelectorBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind; after inflate it is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView podSelector;

  @NonNull
  public final AppCompatTextView editButton;

  @NonNull
  public final AppCompatTextView title;

  private WidgetMyGardenPlantSelectorBinding(@NonNull View rootView,
      @NonNull RecyclerView podSelector, @NonNull AppCompatTextView editButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.podSelector = podSelector;
    this.editButton = editButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMyGardenPlantSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit check throws a
    // NullPointerException with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent. Its
    // return value, the parent itself, is not needed.
    inflater.inflate(R.layout.widget_my_garden_plant_selector_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetMyGardenPlantSelectorBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.myGardenPlantPodSelector;
      RecyclerView podSelector = ViewBindings.findChildViewById(rootView, id);
      if (podSelector == null) {
        break missingId;
      }

      id = R.id.myGardenPlantSelectorEditButton;
      AppCompatTextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.myGardenPlantSelectorTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WidgetMyGardenPlantSelectorBinding(rootView, podSelector, editButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
