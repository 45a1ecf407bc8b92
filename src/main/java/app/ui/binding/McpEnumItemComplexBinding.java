/*
 * Holds three child views of the mcp_enum_item_complex layout under a RelativeLayout root: a
 * RecyclerView, a TextView and the LinearLayout named descriptionContainer. inflate builds the
 * view tree and delegates to bind, which checks the children in order and throws
 * NullPointerException naming the first ID it cannot find. bind can also be called directly on an
 * already inflated root of this layout.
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

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class McpEnumItemComplexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView complexContent;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  private McpEnumItemComplexBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView complexContent, @NonNull TextView description,
      @NonNull LinearLayout descriptionContainer) {
    this.rootView = rootView;
    this.complexContent = complexContent;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpEnumItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpEnumItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params; whether the root is attached is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.mcp_enum_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpEnumItemComplexBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.mcp_enum_item_complex_content;
      // A view with this ID but of another class throws ClassCastException at this assignment
      // instead of reaching the missing-ID error.
      RecyclerView complexContent = ViewBindings.findChildViewById(rootView, id);
      if (complexContent == null) {
        break missingId;
      }

      id = R.id.mcp_enum_item_complex_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mcp_enum_item_complex_description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new McpEnumItemComplexBinding((RelativeLayout) rootView, complexContent, description,
          descriptionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
