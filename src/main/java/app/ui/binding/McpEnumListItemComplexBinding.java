/*
 * Binds the mcp_enum_list_item_complex layout, whose root is a RelativeLayout holding a
 * RecyclerView, a description text and the description's LinearLayout container. inflate builds
 * the layout and sends its root to bind. bind fetches the three children by id and returns a
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing id.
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

public final class McpEnumListItemComplexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * Private; bind is the only caller, and by then every argument has passed a null check.
   */
  private McpEnumListItemComplexBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentList, @NonNull TextView descriptionText,
      @NonNull LinearLayout descriptionContainer) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.descriptionText = descriptionText;
    this.descriptionContainer = descriptionContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpEnumListItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpEnumListItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the view can be added explicitly below; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.mcp_enum_list_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpEnumListItemComplexBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on break it names the first view not found; if the
    // container is missing, the content and description lookups pass first.
    missingId: {
      id = R.id.mcp_enum_list_item_complex_content;
      // The assignment casts the found view to RecyclerView; a view of another class under this id
      // throws ClassCastException.
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.mcp_enum_list_item_complex_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.mcp_enum_list_item_complex_description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new McpEnumListItemComplexBinding((RelativeLayout) rootView, contentList,
          descriptionText, descriptionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
