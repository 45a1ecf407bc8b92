/*
 * Binds an area list item whose RelativeLayout root holds a RecyclerView for content and a
 * description text with its container. bind checks content, then description, then the container,
 * and throws a NullPointerException naming the first missing ID. Both inflate methods build the
 * layout and pass the new root to bind, so they share the same checks and the same failure.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class AreaListItemComplexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  private AreaListItemComplexBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView content, @NonNull TextView description,
      @NonNull LinearLayout descriptionContainer) {
    this.rootView = rootView;
    this.content = content;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaListItemComplexBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the RecyclerView and the text view are found but the container is not, id
    // ends at the container's ID. getResourceName then yields a package:type/entry name ending in
    // id/mcp_area_list_item_complex_description_container, and that name follows "Missing required
    // view with ID: " in the message.
    missingId: {
      id = R.id.mcp_area_list_item_complex_content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mcp_area_list_item_complex_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mcp_area_list_item_complex_description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of any other type fails with ClassCastException
      // here.
      return new AreaListItemComplexBinding((RelativeLayout) rootView, content, description,
          descriptionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AreaListItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static AreaListItemComplexBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attach is false, so the inflater returns the new
    // item itself. Attaching then happens only when attachToParent is true, which also requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.mcp_area_list_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
