/*
 * Binds a sticky scroll layout that is inflated directly into a caller's parent. The binding
 * exposes five containers: an adjust container, a header container, a main view container, a
 * scroll container and a toolbar container. inflateInto attaches the layout to the parent and then
 * binds against that parent, so getRoot returns the caller's own view. bind requires all five
 * containers and throws a NullPointerException naming the first one not found, in the order
 * listed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.TouchlessScrollView;

public final class WidgetsNewStickyScrollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout adjustContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final RelativeLayout mainViewContainer;

  @NonNull
  public final TouchlessScrollView scrollContainer;

  @NonNull
  public final FrameLayout toolbarContainer;

  private WidgetsNewStickyScrollBinding(@NonNull View rootView,
      @NonNull FrameLayout adjustContainer, @NonNull FrameLayout headerContainer,
      @NonNull RelativeLayout mainViewContainer, @NonNull TouchlessScrollView scrollContainer,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.adjustContainer = adjustContainer;
    this.headerContainer = headerContainer;
    this.mainViewContainer = mainViewContainer;
    this.scrollContainer = scrollContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsNewStickyScrollBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one id variable. For example, if the first four are found and the
    // toolbar container is missing, id ends at the toolbar container's ID and the exception names
    // that resource.
    missingId: {
      id = R.id.new_sticky_adjust_container;
      FrameLayout adjustContainer = ViewBindings.findChildViewById(rootView, id);
      if (adjustContainer == null) {
        break missingId;
      }

      id = R.id.new_sticky_header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.new_sticky_main_view_container;
      RelativeLayout mainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewContainer == null) {
        break missingId;
      }

      id = R.id.new_sticky_scroll_container;
      // The generic lookup casts to the variable's type, so a view with this ID that is not a
      // TouchlessScrollView throws ClassCastException here.
      TouchlessScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.new_sticky_toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // No root cast is needed, so any View type passed to bind can serve as the root.
      return new WidgetsNewStickyScrollBinding(rootView, adjustContainer, headerContainer,
          mainViewContainer, scrollContainer, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetsNewStickyScrollBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before any layout
    // work, since @NonNull alone is not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the inflater attach the views and return the parent, which is why
    // parent, not the inflated view, is what gets bound.
    inflater.inflate(R.layout.widgets_new_sticky_scroll_view, parent);
    return bind(parent);
  }
}
