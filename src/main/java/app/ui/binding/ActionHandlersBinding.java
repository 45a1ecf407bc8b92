/*
 * Wraps a layout whose root is a single LinearLayout, exposing that one view both as the binding
 * root and as the actionHandlers field. The inflate overloads build the view hierarchy and then
 * hand it to bind, which casts the root and constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;

public final class ActionHandlersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionHandlers;

  private ActionHandlersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionHandlers) {
    this.rootView = rootView;
    this.actionHandlers = actionHandlers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionHandlersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionHandlersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view, so bind always
    // receives the inflated root itself; attaching is done separately below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.control_library_action_handlers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionHandlersBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout actionHandlers = (LinearLayout) rootView;

    return new ActionHandlersBinding((LinearLayout) rootView, actionHandlers);
  }
}
