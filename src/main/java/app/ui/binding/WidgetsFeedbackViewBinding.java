/*
 * Binds widgets_feedback_view, a LinearLayout with an icon image and a text. The inflate overloads
 * create the layout detached, attach it to a parent if asked and hand it to bind. bind finds both
 * children and also exposes the root as the layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetsFeedbackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatTextView textView;

  private WidgetsFeedbackViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImageView, @NonNull LinearLayout layout,
      @NonNull AppCompatTextView textView) {
    this.root = rootView;
    this.iconImageView = iconImageView;
    this.layout = layout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetsFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the LinearLayout root that bind casts.
    // Attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widgets_feedback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsFeedbackViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.feedbackViewImageView;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The layout field is the root itself, taken by cast because findChildViewById looks only
      // below rootView. A root that is not a LinearLayout fails here with a ClassCastException,
      // after the image view has been found.
      LinearLayout layout = (LinearLayout) rootView;

      // The text view is checked after the image view, so with both absent the error names
      // feedbackViewImageView.
      id = R.id.feedbackViewText;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new WidgetsFeedbackViewBinding((LinearLayout) rootView, iconImageView, layout,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
