/*
 * Binds the top view of a filter spinner: a RelativeLayout root holding one CheckedTextView.
 * inflate builds it from its layout resource and bind resolves that single child by id, throwing a
 * NullPointerException that names the id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetsFilterSpinnerTopViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView textItem;

  private WidgetsFilterSpinnerTopViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView textItem) {
    this.rootView = rootView;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsFilterSpinnerTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsFilterSpinnerTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the layout params here; attaching depends on the flag that follows,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.widgets_filter_spinner_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsFilterSpinnerTopViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.text_placeholder_top_item;
      // The cast needs a CheckedTextView at this id; a plain TextView there throws
      // ClassCastException.
      CheckedTextView textItem = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; getRoot later returns this same instance.
      return new WidgetsFilterSpinnerTopViewBinding((RelativeLayout) rootView, textItem);
    }
    // Only one lookup exists, so this message can only ever name text_placeholder_top_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
