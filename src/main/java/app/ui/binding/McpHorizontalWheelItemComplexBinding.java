/*
 * Binds the mcp_horizontal_wheel_item_complex layout, a LinearLayout root holding a frame, a
 * scroll view, a tab bar and three included layouts. bind checks six ids in order. For each
 * included layout it passes the found view to that layout's own binding class, so its children are
 * resolved and checked before the next outer lookup runs. The resulting object exposes those
 * nested bindings as fields, and callers reach inner views through wheelItem,
 * wheelItemDescriptionContainer and recommendationView.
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

public final class McpHorizontalWheelItemComplexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout customView;

  /**
   * A binding object built from the view found under R.id.mcp_horizontal_wheel_item, not from an
   * inflate call; its getRoot returns that view.
   */
  @NonNull
  public final McpHorizontalWheelItemBinding wheelItem;

  @NonNull
  public final McpHorizontalWheelItemDescriptionContainerBinding wheelItemDescriptionContainer;

  @NonNull
  public final ScrollView temperatureScrollView;

  /**
   * Holds a binding, not a View; reach the raw view through its getRoot.
   */
  @NonNull
  public final RecommendationViewBinding recommendationView;

  @NonNull
  public final TabBar tabBar;

  private McpHorizontalWheelItemComplexBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout customView, @NonNull McpHorizontalWheelItemBinding wheelItem,
      @NonNull McpHorizontalWheelItemDescriptionContainerBinding wheelItemDescriptionContainer,
      @NonNull ScrollView temperatureScrollView, @NonNull RecommendationViewBinding recommendationView,
      @NonNull TabBar tabBar) {
    this.rootView = rootView;
    this.customView = customView;
    this.wheelItem = wheelItem;
    this.wheelItemDescriptionContainer = wheelItemDescriptionContainer;
    this.temperatureScrollView = temperatureScrollView;
    this.recommendationView = recommendationView;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McpHorizontalWheelItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpHorizontalWheelItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked; attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.mcp_horizontal_wheel_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpHorizontalWheelItemComplexBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // A nested bind that fails throws its own exception straight out of this method and never
    // reaches the message below; only the six outer lookups end up there.
    missingId: {
      id = R.id.customView;
      FrameLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.mcp_horizontal_wheel_item;
      View mcpHorizontalWheelItem = ViewBindings.findChildViewById(rootView, id);
      if (mcpHorizontalWheelItem == null) {
        break missingId;
      }
      // Runs at once, so a child missing from the included layout is raised even when a later
      // outer view, such as the tab bar, is also missing.
      McpHorizontalWheelItemBinding wheelItem = McpHorizontalWheelItemBinding.bind(mcpHorizontalWheelItem);

      id = R.id.mcp_horizontal_wheel_item_description_container;
      View mcpHorizontalWheelItemDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcpHorizontalWheelItemDescriptionContainer == null) {
        break missingId;
      }
      McpHorizontalWheelItemDescriptionContainerBinding wheelItemDescriptionContainer = McpHorizontalWheelItemDescriptionContainerBinding.bind(mcpHorizontalWheelItemDescriptionContainer);

      id = R.id.mcp_temperature_item_scrollview;
      ScrollView temperatureScrollView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureScrollView == null) {
        break missingId;
      }

      id = R.id.recommendation_view;
      View recommendationView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationView == null) {
        break missingId;
      }
      // The trailing underscore keeps this binding apart from the local View named
      // recommendationView found just above.
      RecommendationViewBinding recommendationView_ = RecommendationViewBinding.bind(recommendationView);

      id = R.id.tab_bar_short_view;
      TabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new McpHorizontalWheelItemComplexBinding((LinearLayout) rootView, customView,
          wheelItem, wheelItemDescriptionContainer, temperatureScrollView, recommendationView_,
          tabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
