/*
 * Binds the programs item layout to six typed final fields: a LinearLayout root with a
 * RecyclerView list, a scrollable description area, and a search filter bar with its container.
 * inflate creates the tree and hands it to bind, which resolves each child by ID in a fixed order.
 * The first null result aborts with a NullPointerException naming that ID, so a returned binding
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;

/**
 * View binder for mcp_programs_item_complex.xml content.
 */
public final class McpProgramsItemComplexBinding implements ViewBinding
{
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView description;

  /**
   * descriptionContainer and descriptionScrollView come from separate IDs; bind checks only that
   * each exists, not how they nest.
   */
  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final ScrollView descriptionScrollView;

  @NonNull
  public final SearchFilterBar searchFilterBar;

  /**
   * Looked up independently of searchFilterBar; bind does not check that the bar sits inside this
   * container.
   */
  @NonNull
  public final LinearLayout searchFilterBarContainer;

  private McpProgramsItemComplexBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView content, @NonNull TextView description,
      @NonNull LinearLayout descriptionContainer, @NonNull ScrollView descriptionScrollView,
      @NonNull SearchFilterBar searchFilterBar,
      @NonNull LinearLayout searchFilterBarContainer) {
    this.root = root;
    this.content = content;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.descriptionScrollView = descriptionScrollView;
    this.searchFilterBar = searchFilterBar;
    this.searchFilterBarContainer = searchFilterBarContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static McpProgramsItemComplexBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // Checks run top to bottom. If both the description and the search bar were missing, only
      // the description ID, the earlier one, is reported.
      id = R.id.mcp_programs_item_complex_content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mcp_programs_item_complex_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.mcp_programs_item_complex_description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.mcp_programs_item_complex_description_container_scrollview;
      ScrollView descriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScrollView == null) {
        break missingId;
      }

      id = R.id.mcp_programs_item_complex_search_filter_bar;
      SearchFilterBar searchFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterBar == null) {
        break missingId;
      }

      id = R.id.mcp_programs_item_complex_search_filter_bar_container;
      LinearLayout searchFilterBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterBarContainer == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after all six lookups succeed.
      return new McpProgramsItemComplexBinding((LinearLayout) rootView, content, description,
          descriptionContainer, descriptionScrollView, searchFilterBar, searchFilterBarContainer);
    }
    // getResourceName maps the integer ID left by the break to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static McpProgramsItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpProgramsItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is wanted; addView below does the attaching and needs
    // a non-null parent.
    View view = inflater.inflate(R.layout.mcp_programs_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
