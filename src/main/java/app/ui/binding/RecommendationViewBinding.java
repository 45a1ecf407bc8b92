/*
 * Binds the recommendation layout, whose root LinearLayout is also exposed as container beside the
 * text view. inflate builds the tree, attaches it on request and hands the root to bind. bind only
 * has to find the text child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class RecommendationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  /**
   * Parameters arrive as text then container, unlike the field order. rootView and container end
   * up as the same object.
   */
  private RecommendationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommendation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The text is the only lookup, so a missing recommendation_text is the only case that
      // reaches the exception.
      id = R.id.recommendation_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // container is the root itself cast to LinearLayout, not a looked-up child. It never fails
      // the missing-view check, but a root of another type throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new RecommendationViewBinding((LinearLayout) rootView, text, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
