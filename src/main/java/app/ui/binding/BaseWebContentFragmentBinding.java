/*
 * Holds typed references to the children of the fragment_base_web_content layout: two
 * ArrowImageViews for back and forward, a Group and a WebView. Callers either call an inflate
 * overload or pass an existing view to bind. Both paths end in bind, which looks up every child by
 * ID and throws if any is absent. The root must be a ConstraintLayout, because bind casts it to
 * that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ArrowImageView;
import com.telvivel.welvirix.app.widgets.WebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseWebContentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArrowImageView backButton;

  @NonNull
  public final ArrowImageView forwardButton;

  @NonNull
  public final Group group;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which passes the constructor four children it has
   * already checked for null.
   */
  private BaseWebContentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArrowImageView backButton, @NonNull ArrowImageView forwardButton,
      @NonNull Group group, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.group = group;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseWebContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseWebContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters here;
    // attaching is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.fragment_base_web_content, parent, false);
    // With attachToParent true, parent must be non-null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseWebContentFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup stores its ID and breaks to the throw after the block, so reaching the
    // return means all four children were found. For example, with the back button present and the
    // forward button absent, id holds the forward button's ID and the Group and WebView are never
    // searched for.
    missingId: {
      ArrowImageView backButton = ViewBindings.findChildViewById(rootView, R.id.baseWebContentFragmentBackButton);
      if (backButton == null) {
        id = R.id.baseWebContentFragmentBackButton;
        break missingId;
      }

      ArrowImageView forwardButton = ViewBindings.findChildViewById(rootView, R.id.baseWebContentFragmentForwardButton);
      if (forwardButton == null) {
        id = R.id.baseWebContentFragmentForwardButton;
        break missingId;
      }

      Group group = ViewBindings.findChildViewById(rootView, R.id.baseWebContentFragmentGroup);
      if (group == null) {
        id = R.id.baseWebContentFragmentGroup;
        break missingId;
      }

      WebView webView = ViewBindings.findChildViewById(rootView, R.id.baseWebContentFragmentWebView);
      if (webView == null) {
        id = R.id.baseWebContentFragmentWebView;
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BaseWebContentFragmentBinding((ConstraintLayout) rootView, backButton,
          forwardButton, group, webView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
