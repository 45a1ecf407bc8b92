/*
 * Binds the widget_multiline_text_view_item layout, a FrameLayout holding one required TextView,
 * to a typed field. The inflate overloads create the root without attaching it, add it to parent
 * only when attachToParent is true, and then call bind, which finds descriptionView before casting
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultilineTextViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descriptionView;

  private MultilineTextViewItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultilineTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultilineTextViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call after this fails at addView with a
    // NullPointerException; the one-argument overload avoids this by passing false.
    View root = inflater.inflate(R.layout.widget_multiline_text_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultilineTextViewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The ID is camel case (descriptionViewItemTextView), unlike the layout name; the layout's
      // TextView must carry exactly this ID for bind to succeed.
      id = R.id.descriptionViewItemTextView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The cast to FrameLayout throws a ClassCastException if bind is handed a root of another
      // type, even when the TextView was found.
      return new MultilineTextViewItemBinding((FrameLayout) rootView, descriptionView);
    }
    // Resolves the failed ID to its resource name for the message; with one lookup, the failing ID
    // can only be descriptionViewItemTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
