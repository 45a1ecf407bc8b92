/*
 * Typed holder for the widget_no_image_available layout, which exposes no child views, only its
 * LinearLayout root. inflate creates the tree and bind merely checks and casts that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvivel.welvirix.android.release.R;

public final class WidgetNoImageAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetNoImageAvailableBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoImageAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoImageAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.widget_no_image_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoImageAvailableBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only failure bind reports itself, with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    return new WidgetNoImageAvailableBinding((LinearLayout) rootView);
  }
}
