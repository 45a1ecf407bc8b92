/*
 * Binds a LinearLayout-rooted layout with three required children: a FrameLayout container, a
 * custom ScrollView and a TabBar. inflate builds the tree from the layout resource and delegates
 * to bind. bind resolves the three children in order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.tabbar.TabBar;
import com.telvivel.welvirix.app.widgets.ScrollView;

/**
 * View binder for mcp_abstract_circular_slider_item_complex.xml content.
 */
public final class McpAbstractCircularSliderItemComplexBinding implements ViewBinding
{
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout customView;

  /**
   * Typed as the custom ScrollView class, not the platform one. A view of another class under this
   * ID would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TabBar tabBar;

  private McpAbstractCircularSliderItemComplexBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout customView, @NonNull ScrollView scrollView, @NonNull TabBar tabBar) {
    this.root = root;
    this.customView = customView;
    this.scrollView = scrollView;
    this.tabBar = tabBar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static McpAbstractCircularSliderItemComplexBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.customView;
      FrameLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.mcp_temperature_item_scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_bar_short_view;
      TabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // This line is reached only when all three lookups return non-null; the root cast to
      // LinearLayout happens here.
      return new McpAbstractCircularSliderItemComplexBinding((LinearLayout) rootView, customView,
          scrollView, tabBar);
    }
    // id still names the lookup that failed, so the message points at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static McpAbstractCircularSliderItemComplexBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpAbstractCircularSliderItemComplexBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params
    // without adding it; the branch below adds it when asked.
    View view = inflater.inflate(R.layout.mcp_abstract_circular_slider_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
