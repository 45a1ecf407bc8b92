/*
 * Binds a layout that is inflated straight into a caller's container. inflate attaches the
 * layout's views to the parent and then runs bind on that parent. bind finds the header, footer
 * and main container FrameLayouts, a ScrollView, and top and bottom spacer views by ID. The
 * binding's root is therefore the container it was given, not a view created by inflation. Unlike
 * the other bindings, there is no inflate variant without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class StickyScrollViewBinding implements ViewBinding {
  /**
   * Typed as plain View, since it is whatever view is passed to bind; with inflate that is the
   * caller's parent.
   */
  @NonNull
  private final View root;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout mainViewContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View topSpacer;

  private StickyScrollViewBinding(@NonNull View root, @NonNull View bottomSpacer,
      @NonNull FrameLayout footer, @NonNull FrameLayout header,
      @NonNull FrameLayout mainViewContainer, @NonNull ScrollView scrollView,
      @NonNull View topSpacer) {
    this.root = root;
    this.bottomSpacer = bottomSpacer;
    this.footer = footer;
    this.header = header;
    this.mainViewContainer = mainViewContainer;
    this.scrollView = scrollView;
    this.topSpacer = topSpacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The six children are searched below the given view, so it must be the container the layout was
   * inflated into.
   */
  @NonNull
  public static StickyScrollViewBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.widgets_sticky_scroll_view_bottom_spacer;
      View bottomSpacer = ViewBindings.findChildViewById(view, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.widgets_sticky_scroll_view_footer;
      FrameLayout footer = ViewBindings.findChildViewById(view, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.widgets_sticky_scroll_view_header;
      FrameLayout header = ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.widgets_sticky_scroll_view_main_view_container;
      FrameLayout mainViewContainer = ViewBindings.findChildViewById(view, id);
      if (mainViewContainer == null) {
        break missingId;
      }

      id = R.id.widgets_sticky_scroll_view_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.widgets_sticky_scroll_view_top_spacer;
      View topSpacer = ViewBindings.findChildViewById(view, id);
      if (topSpacer == null) {
        break missingId;
      }

      // The cast to View changes nothing; root is the very view that was searched.
      return new StickyScrollViewBinding((View) view, bottomSpacer, footer, header,
          mainViewContainer, scrollView, topSpacer);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Both arguments are required, because the layout's views can only exist inside a parent.
   */
  @NonNull
  public static StickyScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation, so a null parent throws NullPointerException with
    // message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, since parent is non-null,
    // and its return value is not needed here.
    inflater.inflate(R.layout.widgets_sticky_scroll_view, parent);
    // bind runs on parent, because the inflated views now live inside it and parent becomes the
    // binding's root.
    return bind(parent);
  }
}
