/*
 * Binds a section's main view: a program hint view, a progress view, a LinearLayout items
 * container and a FrameLayout program item container. inflate adds the layout's views into a
 * required parent and binds that parent, so the parent becomes the root. bind resolves the four
 * ids in order and throws with the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ProgramHintView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

public final class McpSectionMainViewBinding implements ViewBinding {
  /**
   * Not cast to a layout type. It is whatever view bind got, which after inflate is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgramHintView programHintView;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final FrameLayout programItemContainer;

  private McpSectionMainViewBinding(@NonNull View rootView,
      @NonNull ProgramHintView programHintView, @NonNull ProgressView progressView,
      @NonNull LinearLayout itemsContainer, @NonNull FrameLayout programItemContainer) {
    this.rootView = rootView;
    this.programHintView = programHintView;
    this.progressView = progressView;
    this.itemsContainer = itemsContainer;
    this.programItemContainer = programItemContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static McpSectionMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // Guards against Java callers that pass null despite the annotation; nothing is inflated in
    // that case.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the new views end up under root and
    // the searches in bind run against root's subtree.
    inflater.inflate(R.layout.widgets_mcp_section_main_view, root);
    return bind(root);
  }

  @NonNull
  public static McpSectionMainViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mcp_section_phone_main_view_program_hint_view;
      ProgramHintView programHintView = ViewBindings.findChildViewById(rootView, id);
      if (programHintView == null) {
        break missingId;
      }

      id = R.id.mcp_section_phone_main_view_progress_view;
      // findChildViewById searches only below rootView, so the ids must belong to descendants. For
      // example, if the progress view is missing, id stays at the progress view id and the message
      // names it.
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.widgets_multi_control_panel_items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.widgets_multi_control_panel_program_item_container;
      FrameLayout programItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (programItemContainer == null) {
        break missingId;
      }

      return new McpSectionMainViewBinding(rootView, programHintView, progressView,
          itemsContainer, programItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
