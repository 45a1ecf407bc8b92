/*
 * Wraps a LinearLayout whose only required child is a WebView, which bind finds by ID and which
 * inflate reaches after building the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class McpPoint2dItemComplexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WebView webView;

  /**
   * The WebView is the only child this holder keeps, so its one field is all a caller can reach
   * apart from the root.
   */
  private McpPoint2dItemComplexBinding(@NonNull LinearLayout root, @NonNull WebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static McpPoint2dItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McpPoint2dItemComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, and attaching happens separately below. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.mcp_point_2_d_item_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McpPoint2dItemComplexBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed, and the null check throws directly.
    int id = R.id.mcp_point_2_d_item_complex_web_view;
    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      // The resource name makes the message readable, naming mcp_point_2_d_item_complex_web_view
      // instead of a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast expects the root to be a LinearLayout and throws ClassCastException for any other
    // root type.
    return new McpPoint2dItemComplexBinding((LinearLayout) rootView, webView);
  }
}
