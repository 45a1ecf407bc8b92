/*
 * Binds the views of the activity_modal_view layout (a toolbar, a content frame and a bottom
 * button under a ConstraintLayout root) to typed fields. The inflate overloads create the layout
 * and hand its root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first one missing, so a constructed binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class ActivityModalViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final FrameLayout contentArea;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Toolbar mainToolbar;

  private ActivityModalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bottomButton, @NonNull FrameLayout contentArea,
      @NonNull ConstraintLayout layout, @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.contentArea = contentArea;
    this.layout = layout;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without adding the view. attachToParent then adds it below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModalViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // The root is cast after the first lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.contentArea;
      FrameLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new ActivityModalViewBinding((ConstraintLayout) rootView, bottomButton, contentArea,
          layout, mainToolbar);
    }
    // id still holds the lookup that failed, so with contentArea absent the message carries that
    // view's full resource name, ending in id/contentArea.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
