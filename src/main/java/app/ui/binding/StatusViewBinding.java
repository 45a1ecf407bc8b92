/*
 * Binds the widget_status_view layout, whose views are inflated directly into a caller's parent.
 * inflate attaches them to parent and binds the parent itself, so getRoot returns that parent.
 * bind requires a separator view and a Guideline among the parent's descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class StatusViewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Guideline guideline;

  private StatusViewBinding(@NonNull View root, @NonNull View separatorView,
      @NonNull Guideline guideline) {
    this.root = root;
    this.separatorView = separatorView;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check is done by hand because @NonNull is only an annotation; it names the argument
    // in the exception message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_status_view, parent);
    // The lookup covers all of parent's children. If parent already holds views with these ids,
    // the earlier views may be bound instead of the new ones, because lookups walk the children in
    // order.
    return bind(parent);
  }

  @NonNull
  public static StatusViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dashview_status_view_separator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new StatusViewBinding(rootView, separatorView, guideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
