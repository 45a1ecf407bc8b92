/*
 * Binds a web content layout, inflated straight into a caller's parent, to an error hint text, a
 * full-screen container, a progress spinner and a WebView. inflateInto attaches the layout's views
 * to the parent and binds against that parent, so the parent is the root. bind requires all four
 * views and throws a NullPointerException naming the first one missing, in the order listed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetsWebViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final WebView webView;

  private WidgetsWebViewBinding(@NonNull View rootView, @NonNull TextView errorHint,
      @NonNull FrameLayout fullScreenContainer, @NonNull ProgressBar spinner,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorHint = errorHint;
    this.fullScreenContainer = fullScreenContainer;
    this.spinner = spinner;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsWebViewBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the error hint, container and spinner are found but the WebView is not, id
    // holds the WebView's ID when the block exits, and the exception names it.
    missingId: {
      id = R.id.widgets_web_view_error_hint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.widgetsWebViewFullScreenContainer;
      FrameLayout fullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContainer == null) {
        break missingId;
      }

      id = R.id.widgets_web_view_spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.widgets_web_view_web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // No cast is applied to the root, so bind works with a parent of any type.
      return new WidgetsWebViewBinding(rootView, errorHint, fullScreenContainer, spinner, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetsWebViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is turned into a NullPointerException
    // with the message "parent" here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the views to parent and returns parent, so the following bind searches
    // the parent's children for all four views.
    inflater.inflate(R.layout.widgets_web_view, parent);
    return bind(parent);
  }
}
